// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): its managers, prepared with the app's context.
package org.prebid.mobile.rendering.sdk;

import android.content.Context;

public class ManagersResolver {
    private static final ManagersResolver instance = new ManagersResolver();
    private Context context;

    public static ManagersResolver getInstance() { return instance; }

    public void prepare(Context context) { this.context = context.getApplicationContext(); }
}
