/*
 * Drives the main feed screen as user alice (uid 1) against data from the TestSupport server,
 * whose feed holds carol, dave, ivy, gus and hal. Tests load the screen and read the usernames of
 * the laid-out rows. They query the app database for what the screen wrote, and click menu items,
 * dialogs and rows to check the activities started. setUp runs before each test, so every test
 * begins signed in as alice and online, sharing ctx and db with the helpers.
 */
package com.dorneria.storydownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.TestSupport;
import app.ads.billing.BillingManager;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;
import com.dorneria.storydownloaderforinstagram.activities.SearchActivity;

import f.a.a.a.d_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Context ctx;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        ctx = TestSupport.setUp();
        db = TestSupport.signIn(ctx, "1", "alice", "sess-alice");
        TestSupport.setOnline(ctx, true);
    }

    /**
     * Waits for isLoaded because the feed arrives off the main thread. Tests that expect a failed
     * load build the activity themselves instead.
     */
    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.isLoaded);
        return activity;
    }

    /**
     * Idles the main looper for 50 ms so the rows get laid out, then reads each attached row's
     * username in screen order. Rows that are not attached are not counted.
     */
    List<String> names(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            names.add(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.txtusername)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first column of the first row, or null when the query matches nothing.
     */
    String value(String sql) {
        Cursor cursor = db.query(sql);
        return cursor.moveToFirst() ? cursor.getString(0) : null;
    }

    /**
     * Gives the resource id the favourite icon's drawable was created from, so tests can tell
     * fav_checked from fav_unchecked.
     */
    int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedInSavedOrderSortDialogReordersAndSaves() {
        // With "Latest" saved, the feed reads ivy, dave, hal, carol, gus. Choosing the first sort
        // option below gives carol, dave, ivy, gus, hal instead.
        AppUtils.putString(ctx, "Latest", "sorting");
        MainActivity activity = start();
        assertEquals(Arrays.asList("ivy", "dave", "hal", "carol", "gus"), names(activity));
        assertEquals("true", AppUtils.getPreference(ctx, "israte"));
        // The account's name and picture are written some time after the feed loads, so the name
        // is polled rather than read once.
        TestSupport.waitFor(() -> "Alice Archer".equals(value("select name from accounts where uid = '1'")));
        assertTrue(value("select dp from accounts where uid = '1'").endsWith("/media/alice.jpg"));

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog preselects the saved sort. Clicking the first radio in its group and
        // confirming stores an empty sorting value and re-sorts the rows.
        assertEquals("Latest", activity.selectedSort.getText().toString());
        ((RadioGroup) activity.selectedSort.getParent()).getChildAt(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppUtils.getPreference(ctx, "sorting"));
        assertEquals(Arrays.asList("carol", "dave", "ivy", "gus", "hal"), names(activity));
    }

    @Test
    public void offlineShowsRetryAndRetryLoadsFeed() {
        // Offline, the retry text and no-internet toast must appear during setup itself, since
        // nothing is awaited, and the list stays hidden.
        TestSupport.setOnline(ctx, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.refreshText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals(ctx.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(ctx, true);
        // Retrying once back online loads the feed in its default order and hides the retry text
        // again.
        activity.refreshText.performClick();
        TestSupport.waitFor(() -> activity.isLoaded);
        assertEquals(View.GONE, activity.refreshText.getVisibility());
        assertEquals(Arrays.asList("carol", "dave", "ivy", "gus", "hal"), names(activity));
    }

    @Test
    public void unknownSessionToastsTryAgain() throws Exception {
        // Signing in again as uid 9 with a session the server does not know makes the load fail.
        // The progress bar hides, a try-again toast shows and isLoaded stays false.
        TestSupport.signIn(ctx, "9", "nobody", "sess-none");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(ctx.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isLoaded);
    }

    @Test
    public void heartFollowsFavRowsOfSignedInUser() {
        // The status column holds the uid of the user who saved the favourite. Dave (uid 11) is
        // saved by alice (uid 1) and shows a filled heart. Carol (uid 10) is saved only by uid 2
        // and shows an empty one.
        db.execSql("insert into fav(uid, status) values('11', '1')");
        db.execSql("insert into fav(uid, status) values('10', '2')");
        MainActivity activity = start();
        names(activity);
        View carol = activity.recyclerView.getChildAt(0), dave = activity.recyclerView.getChildAt(1);
        assertEquals(R.drawable.fav_unchecked, heart(carol));
        assertEquals(R.drawable.fav_checked, heart(dave));

        // Unsaving dave deletes every fav row for uid 11, whatever its status. Saving and unsaving
        // carol adds, then removes, the row with status '1'.
        dave.findViewById(R.id.img_fav).performClick();
        assertEquals("0", value("select count(*) from fav where uid = '11'"));
        assertEquals(R.drawable.fav_unchecked, heart(dave));
        carol.findViewById(R.id.img_fav).performClick();
        assertEquals("1", value("select count(*) from fav where uid = '10' and status = '1'"));
        assertEquals(R.drawable.fav_checked, heart(carol));
        carol.findViewById(R.id.img_fav).performClick();
        assertEquals("0", value("select count(*) from fav where uid = '10' and status = '1'"));
        assertEquals(R.drawable.fav_unchecked, heart(carol));
    }

    @Test
    public void rowOpensStoriesAvatarZoomsInAndOut() {
        MainActivity activity = start();
        names(activity);
        View carol = activity.recyclerView.getChildAt(0);
        // A row tap opens StoryActivity with that user's uid, here carol's "10".
        carol.performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("10", story.getStringExtra("userid"));

        // The avatar tap shows the zoom overlay after a delay. Tapping the caption opens the
        // picture in ImageViewActivity as a profile picture and hides the overlay.
        carol.findViewById(R.id.img_user).performClick();
        TestSupport.waitFor(() -> activity.overlay.getVisibility() == View.VISIBLE);
        activity.caption.performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getBooleanExtra("isDp", false));
        assertEquals(View.GONE, activity.overlay.getVisibility());

        carol.findViewById(R.id.img_user).performClick();
        TestSupport.waitFor(() -> activity.overlay.getVisibility() == View.VISIBLE);
        // Tapping the overlay closes it only once the main looper has run on, so a second is idled
        // before checking.
        activity.overlay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.overlay.getVisibility());
    }

    @Test
    public void menuOpensScreensAndRemoveAdsQueriesSku() throws Exception {
        MainActivity activity = start();
        // The profile-picture item opens SearchActivity with isDp set.
        shadowOf(activity).clickMenuItem(R.id.action_dp);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isDp", false));

        // The billing client's fields are set before the click to hold a remove_ads_story in-app
        // SKU and a pending buy intent. The click must then end in the billing library's
        // ProxyBillingActivity.
        d_2 client = (d_2) BillingManager.billingClient;
        client.a_4 = 2;
        client.storeSkus.add(new SkuDetails("{\"productId\":\"remove_ads_story\",\"type\":\"inapp\"}"));
        client.buyIntent = PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(activity).clickMenuItem(R.id.action_remove_ads);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProxyBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogAfterDownloadOnlyWhenAsking() {
        // For each israte value, a finished download of post PIC123 leaves the rate dialog as the
        // latest dialog only for "true".
        PhotoDownload download = Robolectric.buildActivity(PhotoDownload.class).setup().get();
        for (String asking : new String[]{"false", "true"}) {
            AppUtils.putString(ctx, asking, "israte");
            download.linkInput.setText(TestSupport.server.baseUrl() + "/instagram/p/PIC123/");
            download.downloadText.performClick();
            TestSupport.waitFor(() -> !download.progressDialog.isShowing());
            assertEquals(asking.equals("true"), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the rate dialog from the "true" round opens this package's store page and
        // saves israte as "false", so it is not asked again.
        Intent store = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + ctx.getPackageName(), store.getDataString());
        assertEquals("false", AppUtils.getPreference(ctx, "israte"));
    }
}
