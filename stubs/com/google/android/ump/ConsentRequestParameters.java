// Stand-in for Google UMP (com.google.android.ump:user-messaging-platform, not served): a consent request's parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) { return this; }
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { return this; }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
