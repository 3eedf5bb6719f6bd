/*
 * A plain Volley StringRequest for the remote ads call; the manager argument is accepted but not
 * kept, and the body reaches the given listener as a string.
 */
package app.ads.billing;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class RemoteAdsRequest extends StringRequest {

    public RemoteAdsRequest(RemoteAdsManager manager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
