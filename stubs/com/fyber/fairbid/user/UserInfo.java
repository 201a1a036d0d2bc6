// Stand-in for Digital Turbine FairBid (not served): the user's details, kept for the requests.
package com.fyber.fairbid.user;

import android.content.Context;

public class UserInfo {
    private static String usPrivacyString;
    private static String userId;

    public static void setIabUsPrivacyString(String value, Context context) { usPrivacyString = value; }

    public static void setUserId(String id) { userId = id; }
}
