// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): an ad's load or show error.
package com.ogury.ad;

public class OguryAdError {
    public enum Type { LOAD_ERROR, SHOW_ERROR }

    private final int code;
    private final String message;
    private final Type type;

    public OguryAdError(int code, String message, Type type) {
        this.code = code;
        this.message = message;
        this.type = type;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public Type getType() { return type; }
}
