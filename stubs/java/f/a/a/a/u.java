// Stand-in for Play Billing's acknowledge call (no registry serves Play Billing): marks the token acknowledged.
package f.a.a.a;

import java.util.concurrent.Callable;

public class u implements Callable<Void> {
    final d_2 client;
    final a params;
    final b listener;

    public u(d_2 client, a params, b listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Always succeeds, while Play Billing asks the store.
        client.acknowledgedTokens.add(params.a);
        client.c.post(() -> listener.a(p.k));
        return null;
    }
}
