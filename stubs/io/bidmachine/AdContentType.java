// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): the content a fullscreen request accepts.
package io.bidmachine;

public enum AdContentType { All, Static, Video }
