/*
 * Listens to a Volley RequestQueue and clears its disk cache whenever any request on that queue
 * reaches the finished event, so a later request on the queue is not answered from cached data.
 */
package app.ads.billing;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

public class CacheClearResponseListener implements RequestQueue.RequestEventListener {

    public final RequestQueue requestQueue;

    /**
     * The manager argument is not stored; only the queue is kept.
     */
    public CacheClearResponseListener(RemoteAdsManager manager, RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public void onRequestEvent(Request<?> request, int event) {
        if (RequestQueue.RequestEvent.REQUEST_FINISHED == event) {
            // The cast needs a queue built on a DiskBasedCache, as RemoteAdsManager builds it, or
            // it throws ClassCastException.
            DiskBasedCache diskBasedCache = (DiskBasedCache) requestQueue.getCache();
            // deletes the cached files, resets the entries and logs "Cache cleared."
            diskBasedCache.clear();
        }
    }
}
