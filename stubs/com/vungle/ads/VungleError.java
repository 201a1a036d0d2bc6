// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): an error.
package com.vungle.ads;

public class VungleError extends Exception {
    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() { return code; }
    public String getErrorMessage() { return getMessage(); }
}
