// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): an error.
package io.bidmachine.utils;

public class BMError {
    public static final int NOT_INITIALIZED = 110, NOT_LOADED = 107;
    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
