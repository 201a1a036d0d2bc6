// Stand-in for Google UMP (com.google.android.ump:user-messaging-platform, not served): a consent request's debug
// geography; the stand-in has no geography, so it is not used.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    public static class Builder {
        public Builder(Context context) {}
        public Builder setDebugGeography(int geography) { return this; }
        public Builder setForceTesting(boolean forceTesting) { return this; }
        public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
    }
}
