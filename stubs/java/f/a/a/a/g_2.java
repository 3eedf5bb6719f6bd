// Stand-in for Play Billing's BillingResult (no registry serves Play Billing).
package f.a.a.a;

public class g_2 {
    public int a;
}
