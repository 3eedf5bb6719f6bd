// Stand-in for Play Billing's buy-intent call (no registry serves Play Billing): unavailable unless a test set buyIntent.
package f.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class v implements Callable<Bundle> {
    final d_2 client;

    /**
     * The SKU and type go unused here.
     */
    public v(d_2 client, SkuDetails sku, String type) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        Bundle out = new Bundle();
        if (client.buyIntent == null) {
            out.putInt("RESPONSE_CODE", 3);
            out.putString("DEBUG_MESSAGE", "Billing is unavailable: no store on this device.");
        } else {
            out.putInt("RESPONSE_CODE", 0);
            out.putParcelable("BUY_INTENT", client.buyIntent);
        }
        return out;
    }
}
