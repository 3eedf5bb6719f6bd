// Stand-in for Play Billing's acknowledge time-out (no registry serves Play Billing).
package f.a.a.a;

public class t implements Runnable {
    final b listener;

    public t(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(p.m);
    }
}
