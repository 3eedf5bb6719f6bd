/*
 * Restores premium state: a purchase listing the remove_ads_story SKU sets
 * BillingManager.isPremium and stores "premium" as true.
 */
package app.ads.billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUpdateListener implements f.a.a.a.h_2 {

    public final Context    context;

    public PurchaseUpdateListener(BillingManager billingManager, Context context1){
         context = context1;
    }

    @Override
    public void a(f.a.a.a.g_2 billingResult, List<Purchase> purchases) {
        // The result argument is never checked, and a null list throws NullPointerException.
        for (Purchase purchase:purchases)
        for (String sku:  purchase.a()) {
            if(sku.equals("remove_ads_story")){
                BillingManager.isPremium = true;

                PrefsHolder.getInstance(context).prefs.edit().putBoolean("premium",true).apply();
            }
        }
    }
}
