/*
 * Builds an image request for a URI or resource and puts the loaded bitmap into one view of a
 * notification's RemoteViews. showNotification calls createRequest, which numbers the request,
 * fills in a default priority and lets the loader's listener replace the request. The request's
 * key is then looked up in the loader's memory cache when the policy allows it. A hit completes
 * the notification target at once, and a miss hands the target to the loader.
 */
package app.notify.image;

import android.app.Notification;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationRequestBuilder {
    public final ImageLoader client;
    public final ImageRequest.Builder requestData;
    /**
     * The counter is static, so ids are unique across all builders in the process, and
     * getAndIncrement keeps them unique across threads.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();


    public NotificationRequestBuilder(ImageLoader client, Uri uri, int resourceId) {
        this.client = client;
        this.requestData = new ImageRequest.Builder(uri, resourceId, client.config);
    }

    public final ImageRequest createRequest(long started) {
        int id = requestCounter.getAndIncrement();

        ImageRequest.Builder data = this.requestData;
        // The default is written back into this builder's data, so later requests from the same
        // builder also start with NORMAL.
        if (data.priority == null) {
            data.priority = ImageLoader.Priority.NORMAL;
        }
        ImageRequest request = new ImageRequest(data.uri,
                data.resourceId, null, null, data.targetWidth,
                data.targetHeight, false, false, 0, false, 0F, 0F, 0F,
                false, false, data.config, data.priority,null);

        request.id = id;
        request.creationTime = started;

        boolean loggingEnabled = client.loggingEnabled;
        if (loggingEnabled) {
            Utils.log("Main", "created", request.getPlainId(), request.toString());
        }

        // the installed listener passes requests through unchanged
        ImageRequest transformed = client.listener.transformRequest(request);
        // A replacement request gets the original id and start time so that its log lines and
        // timing stay tied to the one request.
        if (transformed != request) {

            transformed.id = id;
            transformed.creationTime = started;

            if (loggingEnabled) {
                Utils.log("Main", "changed", transformed.getLogId(), "into " + transformed);
            }
        }

        return transformed;
    }
    public void showNotification(RemoteViews remoteViews, int viewId, int notificationId, Notification notification) {
        long started = System.nanoTime();
        if (notification == null) {
            throw new IllegalArgumentException("Notification must not be null.");
        }

        ImageRequest request = createRequest(started);
        String requestKey = Utils.createKey(request, new StringBuilder());
        String name = null;

            NotificationTarget.IdNotificationTarget target = new NotificationTarget.IdNotificationTarget(client,
                    request, remoteViews, viewId, notificationId, notification, name,
                    0, 0, requestKey, null, 0, null);

        // On a cache hit the method returns before submit, so no load is queued.
        if (Policy.shouldReadFromMemoryCache( 0)) {
            Bitmap bitmap = client.getFromMemoryCache(target.key);
            if (bitmap != null) {
                target.complete(bitmap, ImageLoader.LoadedFrom.MEMORY);
                return;
            }
        }
        client.submit(target);
    }
}
