// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): the SDK's click listener base.
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) { onViewClick(view); }

    protected abstract void onViewClick(View view);
}
