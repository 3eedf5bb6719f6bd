/*
 * Exercises the paste-and-download screen and its background service. Download clicks work off the
 * main thread and end in DownloadManager requests or toasts, so tests poll with
 * TestSupport.waitFor. Other tests toggle the service switch and watch the "service" flag in the
 * INSTORYSAVER preferences. They also open the Instagram menu item with and without the app
 * installed, and check the service's ongoing notification, whose tap carries the close extra
 * tested against the switch.
 */
package com.dorneria.storydownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.TestSupport;
import app.stories.AppUtils;

import com.dorneria.storydownloaderforinstagram.services.InstoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoDownloadTest {
    Application app;
    PhotoDownload activity;

    @Before
    public void setUp() {
        app = (Application) TestSupport.setUp();
        // Every test gets a newly built PhotoDownload activity after TestSupport.setUp.
        activity = Robolectric.buildActivity(PhotoDownload.class).setup().get();
    }

    @Test
    public void pasteThenDownloadEnqueuesImageAndVideoPosts() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        String base = TestSupport.server.baseUrl();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "see " + base + "/instagram/p/PIC123/"));
        // The whole clipboard text, "see " prefix included, goes into the input, and the download
        // still finds the post link inside it.
        activity.pasteText.performClick();
        assertEquals("see " + base + "/instagram/p/PIC123/", activity.linkInput.getText().toString());
        activity.downloadText.performClick();
        // Each click enqueues one request asynchronously. Awaiting the count before changing the
        // link makes request 0 the photo and request 1 the video.
        TestSupport.waitFor(() -> dm.getRequestCount() == 1);
        activity.linkInput.setText(base + "/instagram/p/VID456/");
        activity.downloadText.performClick();
        TestSupport.waitFor(() -> dm.getRequestCount() == 2);
        ShadowDownloadManager.ShadowRequest pic = shadowOf(dm.getRequest(0));
        // Each request uses the post's media URL, a title naming the owner, and a file named after
        // the owner with the media's extension in a Story Saver folder, e.g. carol.jpg and
        // dave.mp4.
        assertEquals(base + "/media/post-pic123.jpg", pic.getUri().toString());
        assertEquals("carol's photo", pic.getTitle());
        assertTrue(pic.getDestination().getPath().endsWith("/Story Saver/carol.jpg"));
        ShadowDownloadManager.ShadowRequest vid = shadowOf(dm.getRequest(1));
        assertEquals(base + "/media/post-vid456.mp4", vid.getUri().toString());
        assertEquals("dave's video", vid.getTitle());
        assertTrue(vid.getDestination().getPath().endsWith("/Story Saver/dave.mp4"));
    }

    @Test
    public void emptyInvalidOrOfflineLinkIsRefusedAndHowToOpens() {
        // Refusals in order: empty input sets the "Please enter the link" error, and a link
        // without a scheme is rejected as not valid. Text with "http" but no URL passes those
        // checks and ends in an asynchronous "Download Not Available" toast. Offline, the
        // no-internet toast shows at once.
        activity.downloadText.performClick();
        assertEquals("Please enter the link", activity.linkInput.getError());
        activity.linkInput.setText("instagram.com/p/PIC123/");
        activity.downloadText.performClick();
        assertEquals("This link is not valid for download", activity.linkInput.getError());
        activity.linkInput.setText("http but no link");
        activity.downloadText.performClick();
        TestSupport.waitFor(() -> "Download Not Available".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.setOnline(app, false);
        activity.downloadText.performClick();
        assertEquals("Internet is not working, Make sure that you have active internet connection",
                ShadowToast.getTextOfLatestToast());
        activity.howToUseText.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchStartsAndStopsServiceAndCloseExtraStopsIt() {
        // The switch starts or stops InstoService and stores its state under "service" in the
        // INSTORYSAVER preferences.
        activity.serviceSwitch.performClick();
        assertEquals(InstoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("INSTORYSAVER", 0).getBoolean("service", false));
        activity.serviceSwitch.performClick();
        assertEquals(InstoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("INSTORYSAVER", 0).getBoolean("service", true));

        // Opening the screen with the close extra while the flag is on clears the switch, stops
        // the service and saves the flag as false.
        AppUtils.putBoolean(app, true, "service");
        PhotoDownload closed = Robolectric.buildActivity(PhotoDownload.class,
                new Intent(app, PhotoDownload.class).putExtra("close", true)).setup().get();
        assertFalse(closed.serviceSwitch.isChecked());
        assertEquals(InstoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("INSTORYSAVER", 0).getBoolean("service", true));
    }

    @Test
    public void menuOpensInstalledAppElseStorePage() {
        // Without Instagram installed, the item opens its store page and toasts. Once the package
        // manager knows a launcher activity for com.instagram.android, the same item starts that
        // activity.
        shadowOf(activity).clickMenuItem(R.id.action_inst);
        assertEquals("market://details?id=com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Instagram not installed", ShadowToast.getTextOfLatestToast());

        ComponentName main = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        shadowOf(activity).clickMenuItem(R.id.action_inst);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void runningServiceShowsOngoingNotificationThatClosesIt() {
        // Creating the service is enough to post its notification, taken here as the first posted
        // one.
        ServiceController<InstoService> service = Robolectric.buildService(InstoService.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Its tap opens PhotoDownload with close set. Destroying the service cancels it, leaving
        // no notifications.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PhotoDownload.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("close", false));
        service.destroy();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
