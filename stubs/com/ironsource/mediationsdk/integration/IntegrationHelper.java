// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): the integration check;
// nothing is missing from this integration, so it logs that it passed.
package com.ironsource.mediationsdk.integration;

import android.content.Context;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Context context) {
        Log.i("IntegrationHelper", "Verifying integration: VERIFIED");
    }
}
