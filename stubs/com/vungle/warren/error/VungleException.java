// Stand-in for Vungle (com.vungle:publisher-sdk-android 6.x, not served): an SDK error.
package com.vungle.warren.error;

public class VungleException extends Exception {
}
