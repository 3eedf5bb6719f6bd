// Stand-in for Play Billing's BillingClientStateListener (no registry serves Play Billing).
package f.a.a.a;

public interface e_2 {
    void a(g_2 result);
}
