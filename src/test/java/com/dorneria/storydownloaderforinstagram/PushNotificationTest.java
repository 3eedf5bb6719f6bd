/*
 * Feeds Firebase data messages to the app's messaging service and inspects the custom
 * notifications it posts. receive builds the payload and idles the main looper. posted looks up
 * the notification whose id is the service's message counter. shown applies a RemoteViews to a new
 * FrameLayout so its texts, visibilities and images can be read. Pictures load asynchronously
 * through ImageLoader and update the notification later, so image checks poll. The last test
 * drives ImageLoader directly for its cache and failure paths.
 */
package com.dorneria.storydownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.TestSupport;
import app.notify.image.Callback;
import app.notify.image.ImageLoader;
import app.notify.image.NotificationTarget;

import com.dorneria.storydownloaderforinstagram.activities.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Play Store details prefix; the package name appended to it is checked against installed
     * packages.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    Context context;
    NotificationManager manager;
    FcmFireBaseMessagingService service;

    @Before
    public void setUp() {
        context = TestSupport.setUp();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service = Robolectric.buildService(FcmFireBaseMessagingService.class).create().get();
    }

    /**
     * A null longDesc leaves the long_desc key out, and withFeature false leaves out feature.
     * Idling the main looper lets work the service posted there run before the test looks.
     */
    private void receive(String longDesc, String appUrl, boolean withFeature) {
        Map<String, String> data = new HashMap<>();
        data.put("icon", TestSupport.server.baseUrl() + "/media/icon.jpg");
        data.put("title", "Hello");
        data.put("short_desc", "Short");
        if (longDesc != null) {
            data.put("long_desc", longDesc);
        }
        data.put("app_url", appUrl);
        if (withFeature) {
            data.put("feature", TestSupport.server.baseUrl() + "/media/feature.jpg");
        }
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Applying anew on each call gives a fresh view tree, so later calls see images set since the
     * last one.
     */
    private View shown(RemoteViews views) {
        return views.apply(context, new FrameLayout(context));
    }

    /** The notification of the last message (its id is the message counter). */
    private Notification posted() {
        return shadowOf(manager).getNotification(FcmFireBaseMessagingService.notificationCounter.get());
    }

    @Test
    public void inAppMessageShowsItsViewOpensTheAppAndGetsItsPictures() {
        // With long_desc "inner" and a feature picture, the long text is shown and a tap opens
        // SplashActivity rather than the app_url.
        receive("inner", STORE + "com.example.promo", true);
        Notification notification = posted();
        View view = shown(notification.contentView);
        assertEquals("Hello", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Short", ((TextView) view.findViewById(R.id.tv_short_desc)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_long_desc).getVisibility());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The feature and icon bitmaps arrive in a later update of the same notification, so
        // posted() is re-read until the feature view holds a bitmap.
        TestSupport.waitFor(() -> shown(posted().contentView).findViewById(R.id.iv_feature) instanceof ImageView
                && ((ImageView) shown(posted().contentView).findViewById(R.id.iv_feature)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) shown(posted().contentView).findViewById(R.id.iv_icon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void promoOpensItsStorePageUnlessInstalledAndAMessageMissingAKeyPostsNothing() {
        // A store URL for an installed package posts nothing, and so does a message without a
        // feature picture.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(context.getPackageManager()).installPackage(installed);
        receive("", STORE + "com.example.installed", true);
        assertNull(posted());

        receive("inner", STORE + "com.example.promo", false);
        assertNull(posted());

        // An empty long_desc hides the long text and makes a tap open the app_url itself. A
        // missing long_desc hides it as well.
        receive("", STORE + "com.example.promo", true);
        Notification notification = posted();
        assertEquals(View.GONE, shown(notification.contentView).findViewById(R.id.tv_long_desc).getVisibility());
        assertEquals(Uri.parse(STORE + "com.example.promo"), shadowOf(notification.contentIntent).getSavedIntent().getData());

        receive(null, STORE + "com.example.promo", true);
        assertEquals(View.GONE, shown(posted().contentView).findViewById(R.id.tv_long_desc).getVisibility());
    }

    @Test
    public void cachedPictureCompletesAtOnceAndAFailedLoadLeavesTheViewAndTellsTheCallback() {
        // The first load of this URL posts notification 1007 once fetched. Loading the same URL
        // again puts the bitmap into the second view before showNotification returns, with no
        // wait.
        String url = TestSupport.server.baseUrl() + "/media/cached.jpg";
        Notification notification = new Notification();
        RemoteViews first = new RemoteViews(context.getPackageName(), R.layout.notification_app);
        ImageLoader.get().load(url).showNotification(first, R.id.iv_icon, 1007, notification);
        TestSupport.waitFor(() -> shadowOf(manager).getNotification(1007) != null);
        RemoteViews second = new RemoteViews(context.getPackageName(), R.layout.notification_app);
        ImageLoader.get().load(url).showNotification(second, R.id.iv_icon, 1008, notification);
        assertTrue(((ImageView) shown(second).findViewById(R.id.iv_icon)).getDrawable() instanceof BitmapDrawable);

        // A one-element array lets the anonymous callback hand the error back to the test.
        final Exception[] failure = new Exception[1];
        RemoteViews third = new RemoteViews(context.getPackageName(), R.layout.notification_app);
        ImageLoader loader = ImageLoader.get();
        // A target is built by hand for none.png, which fails to load. The view keeps no drawable,
        // notification 1009 is never posted, and onError receives the exception.
        NotificationTarget target = new NotificationTarget.IdNotificationTarget(loader,
                loader.load(TestSupport.server.baseUrl() + "/media/none.png").createRequest(0), third, R.id.iv_icon, 1009,
                notification, null, 0, 0, "missing", null, 0, new Callback() {
                    public void onSuccess() {
                    }

                    public void onError(Exception e) {
                        failure[0] = e;
                    }
                });
        loader.submit(target);
        TestSupport.waitFor(() -> failure[0] != null);
        assertNull(((ImageView) shown(third).findViewById(R.id.iv_icon)).getDrawable());
        assertNull(shadowOf(manager).getNotification(1009));
    }
}
