// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): the integration test suite's
// screen that IronSource.launchTestSuite opens (a plain title here).
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TestSuiteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("ironSource test suite");
        setContentView(view);
    }
}
