// Stand-in for Play Billing's query-purchases call (no registry serves Play Billing): answers the client's owned purchases.
package f.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class k_2 implements Callable<Void> {
    final d_2 client;
    final h_2 listener;

    /**
     * The type is ignored: every owned purchase answers.
     */
    public k_2(d_2 client, String type, h_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<Purchase> owned = new ArrayList<>(client.ownedPurchases);
        client.c.post(() -> listener.a(p.k, owned));
        return null;
    }
}
