// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): the events of a thumbnail ad.
package com.ogury.ed;

public interface OguryThumbnailAdListener extends OguryAdListener {
}
