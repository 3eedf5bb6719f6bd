// Stand-in for Play Billing's SkuDetailsResponseListener (no registry serves Play Billing).
package f.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j_2 {
    void a(g_2 result, List<SkuDetails> skuDetails);
}
