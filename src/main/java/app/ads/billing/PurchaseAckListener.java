/*
 * Holds no state; the BillingManager argument is accepted and ignored.
 */
package app.ads.billing;

public class PurchaseAckListener implements f.a.a.a.b {

    public PurchaseAckListener(BillingManager billingManager){

    }
}
