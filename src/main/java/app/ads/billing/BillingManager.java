/*
 * Tracks a premium flag through the billing service, using static state shared by every instance.
 * The constructor reads the flag from preferences and, only while billingClient is null, builds
 * the client with a purchase listener and calls startBillingConnection. Once connected, existing
 * inapp purchases are queried and handed to PurchaseUpdateListener. Purchases delivered later
 * reach the constructor's lambda, which sets the flag for the remove_ads_story SKU and
 * acknowledges unacknowledged ones. PurchaseLauncher calls methods on billingClient, so a
 * BillingManager must be constructed before it runs.
 */
package app.ads.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import f.a.a.a.c_2;
import f.a.a.a.d_2;
import f.a.a.a.e_2;
import f.a.a.a.g_2;
import f.a.a.a.i_2;
import f.a.a.a.o;
import f.a.a.a.p;
import f.a.a.a.r;
import f.a.a.a.s;
import f.a.a.a.t;
import f.a.a.a.u;
import f.a.a.a.y;
import f.d.b.b.i.i.m;

import java.util.List;

import org.json.JSONObject;

public final class BillingManager {

    /**
     * Set to true only by the connection callback when the result field a is 0; nothing in this
     * class resets it.
     */
    public static  boolean serviceConnected;
    /**
     * Read by AdManager; it starts from the stored "premium" preference and purchase handling here
     * only ever raises it to true.
     */
    public static  boolean isPremium;
    /**
     * Created by the first constructor call; later instances reuse it and never reconnect.
     */
    public static c_2    billingClient;
    public static i_2 purchasesListener;

    public BillingManager(Context appContext) {
        // Runs on every construction, so each new instance resyncs the flag from preferences even
        // when the client already exists.
        isPremium =   PrefsHolder.getInstance(appContext).prefs.getBoolean("premium",false);
        if (billingClient == null) {
            i_2 purchasesUpdatedListener = (billingResult, purchases) -> {
                // Purchases are handled only when the result field a is 0 and the list is present;
                // any other result is dropped without logging.
                if (billingResult.a == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        Context context1 = appContext;
                        PurchaseAckListener purchaseAckListener = new PurchaseAckListener(BillingManager.this);
                        // Maps the JSON purchaseState to 1 or 2. Any value other than 4 becomes 1
                        // and is processed, including a missing field, which defaults to 1.
                        // Exactly 4 becomes 2, and that purchase is skipped entirely, neither
                        // granting premium nor being acknowledged.
                        int purchaseState =  (purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2);
                        if ((purchaseState - 1) == 0) {
                            for (String sku:  purchase.a()) {
                                if(sku.equals("remove_ads_story")){
                                    isPremium = true;
                                    // apply persists the flag asynchronously, so isPremium is
                                    // already true before the write completes.
                                    context1.getSharedPreferences("CricScopeSharedPrefDB",Context.MODE_PRIVATE).edit().putBoolean("premium",true).apply();
                                }
                            }
                            // Acknowledge the purchase if it has not been acknowledged yet.
                            if(!purchase.c.optBoolean("acknowledged", true)){
                                JSONObject purchaseJson = purchase.c;

                                        // Prefers the token field and falls back to purchaseToken;
                                        // a missing acknowledged field defaults to true, so only
                                        // purchases reporting false reach this point.
                                        String str = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                                        if (str == null) {
                                            throw new IllegalArgumentException("Purchase token must be set");
                                        } else {
                                            f.a.a.a.a purchaseAcknowledgeParams = new f.a.a.a.a();
                                            purchaseAcknowledgeParams.a = str;
                                            d_2 baseClient = (d_2) billingClient;
                                            {
                                                // The acknowledgement is sent only while a() passes,
                                                // the token is non-empty and the k flag is set;
                                                // otherwise nothing is sent.
                                                if (baseClient.a()) {
                                                    if (TextUtils.isEmpty(purchaseAcknowledgeParams.a)) {
                                                        f.d.b.b.i.i.a.f("BillingClient", "Please provide a valid purchase token.");

                                                    } else if (baseClient.k) {
                                                        // The request goes to e with a 30000 ms limit and a
                                                        // t object built on the same listener; a null return
                                                        // leads to a call to d().
                                                        if (baseClient.e(new u(baseClient, purchaseAcknowledgeParams, purchaseAckListener), 30000L, new t(purchaseAckListener), baseClient.b()) == null) {
                                                            baseClient.d();  }  }  }  }


                                    }
                            }

                        }
                    }
                }
            };
            purchasesListener = purchasesUpdatedListener;
            c_2    baseClient = new d_2(null, true, appContext, purchasesUpdatedListener);
            billingClient = baseClient;
            // The connection is started only on first construction, so a later instance never
            // retries even if this attempt failed.
            startBillingConnection(appContext);
        }
    }

    /**
     * Moves the client's a_4 state to 1 and binds to the billing service in the
     * com.android.vending package. Every early exit reports through billingClientStateListener
     * synchronously; after a successful bind the listener is left to the o object.
     */
    public final void startBillingConnection(Context appContext) {
        c_2 baseClient1 = billingClient;
        e_2 billingClientStateListener = new e_2() {
            public void a(g_2 billingResult) {
                // Any nonzero result is ignored: serviceConnected stays false and no retry is
                // scheduled.
                if (billingResult.a == 0) {
                    serviceConnected = true;
                    Context appContext1 = appContext;
                    // Query existing in-app purchases to restore the premium state.
                    g_2 billingResult1;
                    d_2 baseClient = (d_2) billingClient;
                    PurchaseUpdateListener purchasesUpdatedListener = new PurchaseUpdateListener(BillingManager.this,appContext1);
                    {
                        if (!baseClient.a()) {
                            billingResult1 = p.l;
                        } else {
                            String str1 = "inapp";
                            if (TextUtils.isEmpty(str1)) {
                                f.d.b.b.i.i.a.f("BillingClient", "Please provide a valid SKU type.");
                                billingResult1 = p.f;
                            } else {
                                // A non-null return from e ends the method, leaving the report to
                                // the submitted k_2 and y objects, which both hold
                                // purchasesUpdatedListener; only a null return falls through with
                                // d()'s result.
                                if ((baseClient.e(new f.a.a.a.k_2(baseClient, str1, purchasesUpdatedListener), 30000L, new y(purchasesUpdatedListener), baseClient.b())) != null) return;

                                else {
                                    billingResult1 = baseClient.d();
                                }
                            }
                        }
                    }

                    m<Object> emptyList = f.d.b.b.i.i.k_2.o;
                    // Reached only when the query was not submitted; PurchaseUpdateListener
                    // iterates this list without a null check.
                    purchasesUpdatedListener.a(billingResult1, (List) f.d.b.b.i.i.l_2.q);
                }
            }
        };
        d_2 baseClient = (d_2) baseClient1;
        {
          g_2 billingResult;
            // Checks run in order: a valid connection reports p.k without rebinding, state 1
            // (logged as connecting) reports p.d, and state 3 (logged as closed) reports p.l; any
            // other state starts a bind.
            if (baseClient.a()) {
                f.d.b.b.i.i.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingResult = p.k;
            } else  {
                if (baseClient.a_4  == 1) {
                    f.d.b.b.i.i.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
                    billingResult = p.d;
                } else  {
                    if (baseClient.a_4  == 3) {
                        f.d.b.b.i.i.a.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                        billingResult = p.l;
                    } else  {
                        // The state becomes 1 before binding, and every failure below resets it to
                        // 0, so a later call can retry.
                        baseClient.a_4  = 1;
                        s clientParams = baseClient.d;
                        r receiverState = clientParams.b;
                        Context context = clientParams.a;
                        IntentFilter iFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        // The receiver's b flag ensures it is registered at most once, however
                        // many connection attempts are made.
                        if (!receiverState.b) {
                            context.registerReceiver(receiverState.c.b, iFilter);
                            receiverState.b = true;
                        }
                        f.d.b.b.i.i.a.e("BillingClient", "Starting in-app billing setup.");
                        // The o object holds the state listener and is the connection given to
                        // bindService, so a successful outcome is reported from there rather than
                        // by the call at the end.
                        baseClient.g = new o(baseClient, billingClientStateListener);
                        Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        billingServiceIntent.setPackage("com.android.vending");
                        List<ResolveInfo> intentServices = baseClient.e.getPackageManager().queryIntentServices(billingServiceIntent, 0);
                        if (intentServices != null && !intentServices.isEmpty()) {
                            // Only the first resolved service is tried; it must belong to
                            // com.android.vending and have a class name.
                            ServiceInfo serviceInfo = (intentServices.get(0)).serviceInfo;
                            if (serviceInfo != null) {
                                String str = serviceInfo.packageName;
                                String str1 = serviceInfo.name;
                                if (!("com.android.vending".equals(str) && str1 != null)) {
                                    str = "The device doesn't have valid Play Store.";
                                } else {
                                    ComponentName component = new ComponentName(str, str1);
                                    Intent intent = new Intent(billingServiceIntent);
                                    intent.setComponent(component);
                                    intent.putExtra("playBillingLibraryVersion", baseClient.b);
                                    // The flag 1 is Context.BIND_AUTO_CREATE; a true return exits
                                    // without calling the listener here.
                                    if (baseClient.e.bindService(intent, baseClient.g, 1)) {
                                        f.d.b.b.i.i.a.e("BillingClient", "Service was bonded successfully.");
                                        return;
                                    }
                                    str = "Connection to Billing service is blocked.";
                                }
                                f.d.b.b.i.i.a.f("BillingClient", str);
                            }
                        }
                        // Reached when no service resolves, the service info is null, the package
                        // is wrong, or the bind is refused.
                        baseClient.a_4 = 0;
                        f.d.b.b.i.i.a.e("BillingClient", "Billing service unavailable on device.");
                        billingResult = p.c;
                    }
                }
            }

            billingClientStateListener.a(billingResult);
        }
    }


}
