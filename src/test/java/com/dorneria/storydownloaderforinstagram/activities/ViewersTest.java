/*
 * Exercises ImageViewActivity and VideoActivityNew on story and profile-picture URLs under /media/
 * on TestSupport's server, with user "1" signed in and the network on. Each test builds the screen
 * from an intent carrying url and username, and waits for loading where needed. It then clicks
 * save, download, share or repost and checks the toast, the file written under the public Pictures
 * or Movies "Story Saver" folder, or the intent started. Shared files must reach other apps as
 * content URIs with the PROVIDER authority.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;


import app.TestSupport;

import com.dorneria.storydownloaderforinstagram.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    /**
     * The authority every shared EXTRA_STREAM URI must carry, compared as an exact string.
     */
    private static final String PROVIDER = "com.dorneria.storydownloaderforinstagram.com.dorneria.storydownloaderforinstagram.provider";
    private Context ctx;
    private String media;

    @Before
    public void setUp() throws Exception {
        ctx = TestSupport.setUp();
        TestSupport.signIn(ctx, "1", "alice", "sess-alice");
        TestSupport.setOnline(ctx, true);
        media = TestSupport.server.baseUrl() + "/media/";
    }

    private Intent intent(Class<?> screen, String file) {
        return new Intent(ctx, screen).putExtra("url", media + file).putExtra("username", "carol");
    }

    /**
     * Resetting first keeps a toast from an earlier click from satisfying the wait; with a null
     * toast the click is not waited on.
     */
    private void click(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        if (toast != null) {
            TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The next started activity, once it is there. */
    private Intent started(ShadowActivity shadow) {
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it before
        // it is returned; it is used where the start may come after the click returns.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    private static void assertSharedThroughProvider(Intent send) {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER, uri.getAuthority());
    }

    @Test
    public void imageStoryShowsSavesAndShares() throws Exception {
        // A picture that never arrives leaves both buttons waiting.
        ImageViewActivity missing = Robolectric.buildActivity(ImageViewActivity.class,
                intent(ImageViewActivity.class, "none.png")).setup().get();
        click(missing, R.id.save, ctx.getString(R.string.wait_loading));
        click(missing, R.id.share, ctx.getString(R.string.wait_loading));
        // While the picture is missing, neither button starts a share.
        assertNull(shadowOf(missing).getNextStartedActivity());

        ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class,
                intent(ImageViewActivity.class, "carol-story1.jpg")).setup().get();
        ShadowActivity shadow = shadowOf(a);
        // Save needs the loaded bitmap, so the test waits for it first.
        TestSupport.waitFor(() -> a.bitmap != null);
        click(a, R.id.save, "Saved");
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Story Saver").listFiles();
        // The folder must hold only this save.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // Reading the first two bytes little-endian must give 0xD8FF: 0xFF | 0xD8 << 8, i.e.
        // jpeg[0] is 0xFF and jpeg[1] is 0xD8, the JPEG start-of-image marker.
        assertEquals(0xD8FF, (jpeg[0] & 0xFF) | (jpeg[1] & 0xFF) << 8);

        click(a, R.id.share, null);
        // The image share starts its chooser before the click returns, so unlike the video share
        // it needs no wait.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharedThroughProvider(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void profilePictureLoadsTheHdUrlOrFallsBackToTheGivenOne() {
        // With isDp and userid "10" the screen swaps the given URL for carol-hd.jpg from the
        // server, and the loaded bitmap is 320 pixels wide.
        ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class, intent(ImageViewActivity.class,
                "carol.jpg").putExtra("isDp", true).putExtra("userid", "10")).setup().get();
        TestSupport.waitFor(() -> a.bitmap != null);
        assertEquals(media + "carol-hd.jpg", a.url);
        assertEquals(320, a.bitmap.getWidth());

        ImageViewActivity unknown = Robolectric.buildActivity(ImageViewActivity.class, intent(ImageViewActivity.class,
                "carol.jpg").putExtra("isDp", true).putExtra("userid", "99")).setup().get();
        TestSupport.waitFor(() -> unknown.bitmap != null);
        assertEquals(media + "carol.jpg", unknown.url);
    }

    @Test
    public void videoStoryLoopsDownloadsSharesAndReposts() throws Exception {
        VideoActivityNew a = Robolectric.buildActivity(VideoActivityNew.class,
                intent(VideoActivityNew.class, "carol-story2.mp4")).setup().get();
        ShadowActivity shadow = shadowOf(a);
        ShadowVideoView video = shadowOf(a.videoView);
        // The video plays straight from its URL.
        assertEquals(media + "carol-story2.mp4", video.getVideoURIString());
        // Pausing first shows that completion itself restarts playback: after onCompletion the
        // state is START, so the video loops.
        a.videoView.pause();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        click(a, R.id.download, "Saved");
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "Story Saver").listFiles();
        // The saved movie must equal the served bytes exactly.
        try (InputStream in = new URL(media + "carol-story2.mp4").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }

        click(a, R.id.share, null);
        Intent chooser = started(shadow);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertSharedThroughProvider(send);

        // With no Instagram package known, repost toasts and opens the store page instead.
        click(a, R.id.repost, "Instagram not installed");
        assertEquals("market://details?id=com.instagram.android", started(shadow).getDataString());

        ComponentName app = new ComponentName(VideoActivityNew.SERVICE_APP, "Main");
        // A launcher activity registered for SERVICE_APP makes the package count as installed, so
        // repost now targets that package.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(app, launcher);
        click(a, R.id.repost, null);
        Intent repost = started(shadow);
        assertEquals(VideoActivityNew.SERVICE_APP, repost.getPackage());
        assertSharedThroughProvider(repost);
    }

    @Test
    public void offlineVideoButtonsSayNoInternet() {
        TestSupport.setOnline(ctx, false);
        VideoActivityNew a = Robolectric.buildActivity(VideoActivityNew.class,
                intent(VideoActivityNew.class, "carol-story2.mp4")).setup().get();
        // Offline, all three buttons give no_internet and none of them starts a screen.
        for (int id : new int[]{R.id.download, R.id.share, R.id.repost}) {
            click(a, id, ctx.getString(R.string.no_internet));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
