// Stand-in for Play Billing's ProxyBillingActivity (no registry serves Play Billing): no store takes BUY_INTENT, so it finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Play Billing's launches the buy intent here.
        finish();
    }
}
