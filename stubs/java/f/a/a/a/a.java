// Stand-in for Play Billing's AcknowledgePurchaseParams (no registry serves Play Billing).
package f.a.a.a;

public class a {
    public String a;
}
