// Stand-in for Play Billing's PurchasesResponseListener (no registry serves Play Billing).
package f.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(g_2 result, List<Purchase> purchases);
}
