/*
 * Robolectric tests of the remote ad settings, the interstitial fallback and billing, each run on
 * a fresh ComponentActivity after TestSupport.setUp has reset static state and pointed the app at
 * the stub server. The remote-config tests check fetching, caching under the RemoteAds preference,
 * the update dialog and the fallback to the local ad id. The ad test checks that with no fill the
 * target screen opens at once, and that premium users get no ad load. The billing tests fake a
 * store service so the client connects, then feed in purchases and sku details and watch
 * isPremium, the stored premium flag, acknowledgements and the started purchase activity.
 */
package app.ads.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.preference.PreferenceManager;

import androidx.activity.ComponentActivity;

import app.TestSupport;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorneria.storydownloaderforinstagram.PhotoDownload;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import f.a.a.a.d_2;
import f.a.a.a.p;

@RunWith(RobolectricTestRunner.class)
public class BillingAdsTest {
    ActivityController<ComponentActivity> screen;
    Activity activity;
    Application app;

    @Before
    public void setUp() {
        app = (Application) TestSupport.setUp();
        // setup() drives the activity through create, start and resume, so dialogs and lifecycle
        // observers can attach to it.
        screen = Robolectric.buildActivity(ComponentActivity.class).setup();
        activity = screen.get();
    }

    @Test
    public void remoteConfigIsFetchedCachedAndApplied() {
        RemoteAdsManager manager = new RemoteAdsManager(activity);
        // The stub server's answer carries the "stub-interstitial" id; waitFor idles the main
        // looper until that answer has been applied.
        TestSupport.waitFor(() -> "stub-interstitial".equals(RemoteAdsManager.interstitialAdId));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("RemoteAds", "").contains("stub-interstitial"));
        // This answer raises no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        screen.destroy();
        // Destroying the activity must remove the manager's observer from adsLiveData.
        assertFalse(manager.adsLiveData.hasObservers());
    }

    @Test
    public void cachedConfigIsAppliedBeforeTheNetworkAnswers() {
        // The URL is pointed away from the stub server, so only the cached config can supply the
        // id.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("RemoteAds", "{\"status\":2,\"code\":12,\"interstitial\":\"cached\",\"native\":\"n\",\"appopen\":\"o\"}")
                .putString("remote_ads_url", "http://127.0.0.1:1/ads").commit();
        new RemoteAdsManager(activity);
        // The cached config is applied synchronously inside the constructor.
        assertEquals("cached", RemoteAdsManager.interstitialAdId);
        // A cached status of 2 with code 12 raises the update dialog.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("Update Alert !!", shadowOf(update).getTitle().toString());
    }

    @Test
    public void otherStatusMissingKeysOrBrokenJsonUseTheLocalId() {
        RemoteAdsManager manager = new RemoteAdsManager(activity);
        String local = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        // Status 1, status 2 with code 1, and unparsable text all end in the local id.
        for (String config : new String[]{"{\"status\":1,\"code\":1,\"interstitial\":\"r\"}",
                "{\"status\":2,\"code\":1,\"interstitial\":\"r\"}", "not json"}) {
            // The id is cleared before each case, so each assert proves that handleResponse set
            // it.
            RemoteAdsManager.interstitialAdId = "";
            manager.handleResponse(activity, config);
            assertEquals(local, RemoteAdsManager.interstitialAdId);
        }
        // Even unparsable text is cached verbatim, and the last case overwrites the earlier ones.
        assertEquals("not json", PreferenceManager.getDefaultSharedPreferences(app).getString("RemoteAds", ""));
    }

    @Test
    public void withNoAdTheScreenOpensAtOnceAndPremiumLoadsNone() {
        Intent screen = new Intent(activity, PhotoDownload.class);
        AdManager.getInstance().showAd(activity, screen);
        // With no ad loaded, showAd starts the given intent immediately.
        assertEquals(screen, shadowOf(activity).getNextStartedActivity());
        assertEquals(1, ShadowLog.getLogsForTag("TAG").stream().filter(l -> "No fill.".equals(l.msg)).count());

        ShadowLog.clear();
        BillingManager.isPremium = true;
        AdManager.getInstance().loadAd(activity);
        // With isPremium set, loadAd writes no log under TAG.
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }

    @Test
    public void premiumIsRestoredFromPreferencesAndNoStoreMeansUnavailable() {
        // The constructor reads back a premium flag stored in the CricScopeSharedPrefDB
        // preferences file.
        app.getSharedPreferences("CricScopeSharedPrefDB", Context.MODE_PRIVATE).edit().putBoolean("premium", true).commit();
        new BillingManager(app);
        assertTrue(BillingManager.isPremium);

        // Clearing the cached holder and client makes the next BillingManager build fresh ones
        // against the emptied preferences.
        PrefsHolder.instance = null;
        BillingManager.billingClient = null;
        app.getSharedPreferences("CricScopeSharedPrefDB", Context.MODE_PRIVATE).edit().clear().commit();
        new BillingManager(app);
        assertFalse(BillingManager.isPremium);
        assertFalse(BillingManager.serviceConnected);
        // No store service is registered in this test, so serviceConnected stays false and the
        // client's a_4 field stays 0.
        assertEquals(0, ((d_2) BillingManager.billingClient).a_4);
    }

    /**
     * Registers a resolvable billing bind intent for the store package and answers it with a plain
     * Binder, so bindService succeeds. It then builds a BillingManager, seeds the given purchases
     * into its client and waits for the connection.
     */
    private d_2 connectedClient(Purchase... owned) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "Billing";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new Binder());
        new BillingManager(app);
        d_2 client = (d_2) BillingManager.billingClient;
        // The purchases are added before waiting, so any purchase passed in is already owned when
        // the connection completes.
        Collections.addAll(client.ownedPurchases, owned);
        TestSupport.waitFor(() -> BillingManager.serviceConnected);
        return client;
    }

    @Test
    public void aPurchaseHandedInTurnsPremiumOnAndIsAcknowledgedAPendingOneDoesNot() throws Exception {
        d_2 client = connectedClient();
        // A purchase with purchaseState 4 leaves isPremium false, whereas state 0 below turns it
        // on.
        BillingManager.purchasesListener.a(p.k, Collections.singletonList(new Purchase(
                "{\"productId\":\"remove_ads_story\",\"purchaseState\":4,\"purchaseToken\":\"t0\"}")));
        assertFalse(BillingManager.isPremium);

        BillingManager.purchasesListener.a(p.k, Collections.singletonList(new Purchase(
                "{\"productId\":\"remove_ads_story\",\"purchaseState\":0,\"acknowledged\":false,\"purchaseToken\":\"t1\"}")));
        assertTrue(BillingManager.isPremium);
        assertTrue(PrefsHolder.getInstance(app).prefs.getBoolean("premium", false));
        // The premium flag is stored in the preferences, and the unacknowledged token t1 is
        // acknowledged asynchronously.
        TestSupport.waitFor(() -> client.acknowledgedTokens.contains("t1"));
    }

    @Test
    public void anOwnedPurchaseIsRestoredOnConnect() throws Exception {
        // An owned purchase with no purchaseState is restored as premium once the client connects.
        connectedClient(new Purchase("{\"productId\":\"remove_ads_story\",\"purchaseToken\":\"t2\"}"));
        TestSupport.waitFor(() -> BillingManager.isPremium);
        assertTrue(PrefsHolder.getInstance(app).prefs.getBoolean("premium", false));
    }

    @Test
    public void buyBundleStartsNothingWhenUnpaidAndTheStoreFlowWhenTheTestPays() throws Exception {
        d_2 client = connectedClient();
        PurchaseLauncher launcher = new PurchaseLauncher(null, activity);
        SkuDetails sku = new SkuDetails("{\"productId\":\"remove_ads_story\",\"type\":\"inapp\",\"packageName\":\"p\"}");
        launcher.a(p.k, Collections.singletonList(sku));
        // While the client has no buyIntent, handing in the sku starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the client holds a PendingIntent, the same call starts ProxyBillingActivity with it
        // under the BUY_INTENT extra.
        client.buyIntent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        launcher.a(p.k, Collections.singletonList(sku));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra("BUY_INTENT"));
    }
}
