// Stand-in for Play Billing's buy-intent call with extra params (no registry serves Play Billing).
package f.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class b0 extends v {
    public b0(d_2 client, int apiVersion, SkuDetails sku, String type, f_2 params, Bundle extras) {
        // Version, params and extras go unused here, unlike Play Billing.
        super(client, sku, type);
    }
}
