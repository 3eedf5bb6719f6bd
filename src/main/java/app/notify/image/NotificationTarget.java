/*
 * Image targets that place a finished bitmap into one view of a RemoteViews and then let the
 * subclass push the change out through updateView. complete and error both set the view, call
 * updateView and only then report to the optional callback. IdNotificationTarget implements
 * updateView by re-posting a notification under its tag and id. ViewKey pairs the RemoteViews with
 * the view id and is built lazily as the cache key; two keys are equal when both parts are equal.
 */
package app.notify.image;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public abstract class NotificationTarget extends ImageTarget<NotificationTarget.ViewKey> {

    public final RemoteViews remoteViews;
    public final int viewId;
    public ViewKey cachedKey;
    public Callback callback;

    public NotificationTarget(ImageLoader imageLoader,
                              ImageRequest request, RemoteViews remoteViews, int viewId,
                              int errorResId, int memoryPolicy, int networkPolicy,
                              Object tag, String key, Callback callback) {
        super(imageLoader, null, request,  memoryPolicy, networkPolicy, errorResId, null, key, tag,false);
        this.remoteViews = remoteViews;
        this.viewId = viewId;
        this.callback = callback;
    }
    @Override
    public Object getCachedKey() {
        // The key is built on first use and reused after that, so repeated calls return the same
        // object.
        if (cachedKey == null) {
            cachedKey = new ViewKey(remoteViews, viewId);
        }
        return cachedKey;
    }
    /**
     * Once the callback is dropped, a later complete or error still updates the view but reports
     * to no one.
     */
    @Override public void cancel() {
        cancelled = true;
        if (callback != null) callback = null;
    }

    @Override
    public void error(Exception e) {
        // With errorResId 0, as showNotification passes, the view keeps its current image and
        // nothing is re-posted; only the callback hears of the error.
        if ( errorResId != 0) {
            remoteViews.setImageViewResource(viewId, errorResId);
            updateView();
        }
        if (callback != null) callback.onError(e);
    }
    @Override
    public void complete(Bitmap result, ImageLoader.LoadedFrom from) {
        remoteViews.setImageViewBitmap(viewId, result);
        updateView();
        if (callback != null) callback.onSuccess();
    }

    public abstract void updateView();

    public static class IdNotificationTarget extends NotificationTarget {
        public final Notification notification;
        public final String tag;
        public final int notificationId;

        public IdNotificationTarget(ImageLoader imageLoader, ImageRequest request,
                             RemoteViews remoteViews, int viewId, int notificationId,
                             Notification notification, String tag, int memoryPolicy,
                             int networkPolicy, String key, Object crossTaskToken, int errorResId, Callback callback) {
            super(imageLoader, request, remoteViews, viewId, errorResId, memoryPolicy , networkPolicy, null, key, callback);
            this.notificationId = notificationId;
            this.tag  = tag;
            this.notification = notification;
        }

        /**
         * Posting with the same tag and id replaces the notification already shown, which is what
         * makes the changed RemoteViews visible.
         */
        @Override
        public void updateView() {
            ((NotificationManager) imageLoader.context.getSystemService(
                    Context.NOTIFICATION_SERVICE)).notify(tag, notificationId, notification);
        }
    }

    public static class ViewKey {
        public final RemoteViews views;
        public final int id;

        public ViewKey(RemoteViews views, int id) {
            this.views = views;
            this.id = id;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass keeps keys of different classes unequal even when their fields
            // match.
            if (o == null || getClass() != o.getClass()) return false;

            ViewKey viewKey = (ViewKey) o;

            if (id != viewKey.id) return false;
            if (!views.equals(viewKey.views)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = views.hashCode();
            // This uses the usual 31-multiplier combination and stays consistent with equals. For
            // example, a views hash of 7 and an id of 3 give 7*31+3 = 220.
            result = 31 * result + id;
            return result;
        }
    }
}
