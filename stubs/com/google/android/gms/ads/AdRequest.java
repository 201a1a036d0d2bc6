// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): an ad request and its
// error codes.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addKeyword(String keyword) { return this; }
        public Builder setContentUrl(String contentUrl) { return this; }
        public Builder setAdString(String adString) { return this; }
        public Builder setRequestAgent(String requestAgent) { return this; }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
