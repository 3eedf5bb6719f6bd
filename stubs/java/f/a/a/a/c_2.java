// Stand-in for Play Billing's BillingClient (no registry serves Play Billing).
package f.a.a.a;

public abstract class c_2 {
}
