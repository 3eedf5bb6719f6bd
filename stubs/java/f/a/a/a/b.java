// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (no registry serves Play Billing).
package f.a.a.a;

public interface b {
    default void a(g_2 result) {
    }
}
