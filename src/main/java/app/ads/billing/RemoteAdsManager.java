/*
 * Loads ad settings from a JSON document. At construction it applies the last response saved in
 * default SharedPreferences under "RemoteAds", then sends a GET through its own Volley queue to
 * the URL stored under "remote_ads_url". A successful body goes through RemoteAdsResponseListener
 * into adsLiveData, whose observer calls handleResponse. handleResponse saves the body, shows an
 * update dialog when the reported code exceeds 11, and sets the static interstitialAdId. A missing
 * or unparseable body, or any status other than 2, falls back to useLocalIds.
 */
package app.ads.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class RemoteAdsManager {
    public final SharedPreferences prefs;
    /**
     * Carries each raw response body from RemoteAdsResponseListener to the observer registered in
     * the constructor; setValue needs the main thread, which is where Volley delivers responses.
     */
    public MutableLiveData<String> adsLiveData;
    /**
     * Static, so the latest handleResponse or useLocalIds call wins for every instance; the
     * constructor always sets it before returning, because every branch of handleResponse assigns
     * it.
     */
    public static String interstitialAdId = "";

    public RemoteAdsManager(Activity activity) {


        Log.i("RemoteAds", "RemoteAds: initiating...");
        adsLiveData = new MutableLiveData<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Null on first run, in which case handleResponse picks the local id before any network
        // reply arrives.
        String cachedAds = prefs.getString("RemoteAds", null);
        Log.i("RemoteAds", "getAds: " + cachedAds);
        // Applying the cached copy first keeps an id in place even if the network request fails;
        // handleResponse writes the same value back to prefs.
        handleResponse(activity, cachedAds);


        Log.i("RemoteAds", "requestAdsStatus: sending remote ads request...");

        RemoteAdsRequest remoteAdsRequest = new RemoteAdsRequest(this, Request.Method.GET, prefs.getString("remote_ads_url", "https://api.npoint.io/YOUR_BIN_ID"), new RemoteAdsResponseListener(this), new RemoteAdsErrorListener(this));
        Network basicNetwork = new BasicNetwork(new HurlStack());
        // Volley's disk cache lives in a "volley" folder under the app cache directory.
        File cacheDir = new File(activity.getApplicationContext().getCacheDir(), "volley");


        Cache cache = new DiskBasedCache(cacheDir);
        RequestQueue requestQueue = new RequestQueue(cache, basicNetwork);


        CacheClearResponseListener cacheClearResponseListener = new CacheClearResponseListener(this, requestQueue);
        requestQueue.start();
        requestQueue.addRequestEventListener(cacheClearResponseListener);


        // The response arrives asynchronously, after the constructor has returned.
        requestQueue.add(remoteAdsRequest);
        // Observing the activity's lifecycle drops this observer, and the activity it holds, when
        // the activity is destroyed.
        adsLiveData.observe((LifecycleOwner) activity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String response) {
                // Each new body is persisted and applied again, which can show the update dialog
                // again.
                handleResponse(activity, response);
            }
        });
    }


    /**
     * Persists any non-null body before parsing, so a malformed body is still stored and replayed
     * on the next launch, where it again leads to local ids.
     */
    public void handleResponse(Activity activity, String response) {
        Log.i("RemoteAds", "handleResponseData: " + response);
        if (response != null) {
            Log.i("RemoteAds", "setAds: " + response);
            prefs.edit().putString("RemoteAds", response).apply();
            try {


                Log.i("RemoteAds", "handleResponseData: parsing to JSON ");
                JSONObject dataObject = new JSONObject(response);
                // getInt throws JSONException if "status" or "code" is missing or not numeric,
                // which lands in the catch and selects local ids.
                int status = dataObject.getInt("status");
                int appCurrentVersionCode = dataObject.getInt("code");
                // Example: code 12 shows the non-cancelable update dialog, while code 11 or lower
                // shows nothing. The dialog comes before the status check, so it appears whatever
                // the status is.
                if (appCurrentVersionCode > 11) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Update Alert !!")
                            .setMessage("New version of application is available. Please Update to enjoy new features")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    final String appPackageName = activity.getPackageName();
                                    try {
                                        // Tries the store's market: URI first; if no activity can
                                        // handle it, ActivityNotFoundException leads to the web
                                        // page fallback.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            }).setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                // Only status 2 applies the remote interstitial id; for example, status 1 sets the
                // local one.
                if (status == 2) {
                    Log.i("RemoteAds", "handleResponseData: setting remote ads");
                    interstitialAdId = dataObject.getString("interstitial");
                    // getString throws if "native" or "appopen" is absent, so a status-2 body
                    // lacking either still ends in useLocalIds, which overwrites the interstitial
                    // id set just above.
                    dataObject.getString("native");
                    dataObject.getString("appopen");

                } else {
                    useLocalIds();

                }
            } catch (JSONException e) {
                useLocalIds();
            }
        } else
            useLocalIds();
    }

    /**
     * Static and independent of any instance; it only sets interstitialAdId to the fixed id
     * written in the code.
     */
    public static void useLocalIds() {
        Log.i("RemoteAds", "setLocalIds: setting local real ads");

        interstitialAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }
}
