// Stand-in for Play Billing's BillingClientImpl (no registry serves Play Billing); tests set the store's side.
package f.a.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class d_2 extends c_2 {
    public int a_4;
    public final String b;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final s d;
    public final Context e;
    public o g;
    public boolean h, j, k, m, n, o, p_2;
    final i_2 listener;
    final ExecutorService executor = Executors.newCachedThreadPool();
    public PendingIntent buyIntent;
    public final List<Purchase> ownedPurchases = new ArrayList<>();
    public final Set<String> acknowledgedTokens = ConcurrentHashMap.newKeySet();
    public final List<SkuDetails> storeSkus = new ArrayList<>();

    public d_2(String version, boolean pendingPurchases, Context context, i_2 listener) {
        b = version == null ? "4.0.0" : version;
        p_2 = pendingPurchases;
        e = context;
        d = new s(context);
        this.listener = listener;
    }

    public boolean a() {
        return a_4 == 2;
    }

    public Handler b() {
        return c;
    }

    public void c(g_2 result) {
        listener.a(result, null);
    }

    public g_2 d() {
        return p.l;
    }

    public <T> Future<T> e(Callable<T> call, long ms, Runnable onTimeout, Handler handler) {
        Future<T> future;
        try {
            future = executor.submit(call);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) onTimeout.run();
            }
        }, ms);
        return future;
    }

    /** Answers the store's details of the given SKUs; without a connection, "disconnected". */
    public void querySkuDetails(List<String> skus, j_2 listener) {
        if (!a()) {
            listener.a(p.l, null);
            return;
        }
        // Instead of asking Play's billing service, this matches the requested IDs against
        // storeSkus by productId alone and posts the list to the main-thread handler.
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : storeSkus) {
            if (skus.contains(sku.a())) found.add(sku);
        }
        c.post(() -> listener.a(p.k, found));
    }
}
