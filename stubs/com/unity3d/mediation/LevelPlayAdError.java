// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): an
// ad's error.
package com.unity3d.mediation;

public class LevelPlayAdError {
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    @Override
    public String toString() { return "LevelPlayAdError(errorCode=" + errorCode + ", errorMessage=" + errorMessage + ")"; }
}
