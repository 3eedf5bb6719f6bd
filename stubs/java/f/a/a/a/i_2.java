// Stand-in for Play Billing's PurchasesUpdatedListener (no registry serves Play Billing).
package f.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void a(g_2 result, List<Purchase> purchases);
}
