/*
 * Forwards a successful remote ads body to the manager's adsLiveData, where the observer runs
 * handleResponse on it.
 */
package app.ads.billing;

import com.android.volley.Response;

public class RemoteAdsResponseListener implements Response.Listener<String> {

    public final RemoteAdsManager manager;

    public RemoteAdsResponseListener(RemoteAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        manager.adsLiveData.setValue(response);
    }
}
