// Stand-in for Play Billing's query-purchases time-out (no registry serves Play Billing).
package f.a.a.a;

import java.util.Collections;

public class y implements Runnable {
    final h_2 listener;

    public y(h_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(p.m, Collections.emptyList());
    }
}
