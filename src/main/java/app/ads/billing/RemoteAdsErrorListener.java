/*
 * Receives the remote ads request's failure; its handler is empty, so the ad id set from the
 * cached response during construction stays in effect.
 */
package app.ads.billing;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RemoteAdsErrorListener implements Response.ErrorListener {

    public final RemoteAdsManager manager;

    public RemoteAdsErrorListener(RemoteAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
