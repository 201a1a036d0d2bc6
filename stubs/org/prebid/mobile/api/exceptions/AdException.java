// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): an ad error; its message is
// "<type>: <message>".
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    public static final String INTERNAL_ERROR = "SDK internal error";

    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
