/*
 * Keeps one loaded interstitial object in a static field and uses it to gate navigation to another
 * activity. loadAd fills the field unless the user is premium. showAd displays a loaded object and
 * starts the target activity from its dismissal or failure callback, or starts the activity at
 * once when nothing is loaded. The shown and failed callbacks clear the field and request a fresh
 * load, and so does the empty path after navigating.
 */
package app.ads.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class AdManager {
    public static AdManager instance = new AdManager();
    /**
     * Static and shared by every caller; null means nothing is ready, and showAd then navigates
     * without showing anything.
     */
    public static f.d.b.b.a.x.a interstitialAd;

    public  void loadAd(Activity activity){
        try{
        // Premium users never get a load request, so interstitialAd stays null for them and showAd
        // always takes the plain navigation path.
        if (!BillingManager.isPremium){
            f.d.b.b.a.e_2 adRequest = new f.d.b.b.a.e_2(new f.d.b.b.a.e_2.a());
            f.d.b.b.a.x.a.a(activity, RemoteAdsManager.interstitialAdId, adRequest, new f.d.b.b.a.x.b() {
                @Override
                public void a(f.d.b.b.a.k_2 loadAdError) {
                    Log.i("TAG", loadAdError.b);
                    interstitialAd = null;
                }

                @Override
                public void b(Object interstitialAd1) {
                    interstitialAd = (f.d.b.b.a.x.a) interstitialAd1;
                    Log.i("TAG", "onAdLoaded");
                }
            });
        }} catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    public   void showAd(Activity activity, Intent intent) {
        try {
            if (interstitialAd != null) {
                interstitialAd.d(activity);
                interstitialAd.b(new f.d.b.b.a.j_2() {
                    @Override
                    public void c() {
                        // The used object is cleared before reloading so a second showAd cannot
                        // display it again; the target activity is started by the dismissal
                        // callback, not here.
                        interstitialAd = null;
                        loadAd(activity);
                        Log.d("TAG", "The ad was shown.");
                    }

                    @Override
                    public void a() {
                        Log.d("TAG", "The ad was dismissed.");
                        activity.startActivity(intent);
                    }

                    @Override
                    public void b(f.d.b.b.a.a a2) {
                        Log.d("TAG", "The ad failed to show2.");
                        interstitialAd = null;
                        loadAd(activity);

                        // Navigation still happens when showing fails, so the user reaches the
                        // target activity either way.
                        activity.startActivity(intent);

                    }
                });
            } else {
                // Navigates first and only then starts a load, so this tap never waits for a load.
                activity.startActivity(intent);
                loadAd(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
