/*
 * Drives SearchActivity and FavoritesActivity for signed-in user "1", checking that a result row
 * opens stories or the picture viewer, that the heart adds or removes fav rows, and that the
 * avatar zoom overlay opens and closes. Each test builds the screen, then row() lays out the list
 * and takes its single row, and the other helpers act on that row. They then read either the
 * started activity or the fav table. All fav counts concern uid '10'.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;

import com.dorneria.storydownloaderforinstagram.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFavoritesTest {
    /**
     * Both are set afresh before each test; db is the DatabaseHelper that signIn returns, and favs
     * and the inserts go through it.
     */
    Context ctx;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        ctx = TestSupport.setUp();
        db = TestSupport.signIn(ctx, "1", "alice", "sess-alice");
        TestSupport.setOnline(ctx, true);
    }

    /**
     * Only types "car" into the field; nothing is searched until row(a, true) clicks the button.
     */
    SearchActivity search(boolean isDp) {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ctx, SearchActivity.class).putExtra("isDp", isDp)).setup().get();
        ((EditText) a.findViewById(R.id.edt_search)).setText("car");
        return a;
    }

    View row(Activity a, boolean search) {
        RecyclerView rv = a.findViewById(R.id.rv_users);
        if (search) {
            // Clearing the adapter lets the wait below tell the new search's adapter from the
            // previous one; without it a second search in the same test would pass the wait at
            // once.
            rv.setAdapter(null);
            a.findViewById(R.id.btn_search).performClick();
            TestSupport.waitFor(() -> rv.getAdapter() != null);
        }
        // A RecyclerView has no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition(0) has nothing to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Every search and favourites list in these tests must show exactly one user.
        assertEquals(1, rv.getAdapter().getItemCount());
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    long favs(String status) {
        // Status '1' is what the heart writes; a status '2' row is one the heart must leave alone.
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "fav", "uid = '10' and status = ?", new String[]{status});
    }

    int heart(View row) {
        ImageView fav = row.findViewById(R.id.img_fav);
        fav.performClick();
        // Reads the resource the drawable was created from after the click, so the result is the
        // toggled state, fav_checked or fav_unchecked.
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }

    String opened(Activity a, String extra) {
        // getNextStartedActivity removes the intent from the queue, so each call reads the next
        // start; the short class name is relative to the package, e.g. ".StoryActivity".
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getExtras().get(extra);
    }

    void zoom(Activity a, View row) {
        View overlay = a.findViewById(R.id.overlay);
        row.findViewById(R.id.img_user).performClick();
        TestSupport.waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.txt_caption).isShown());
        overlay.performClick();
        // Idling the main looper for a second runs what the click posted or delayed before GONE is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
        row.findViewById(R.id.img_user).performClick();
        TestSupport.waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        // The second opening checks the other exit: the caption opens the picture with isDp true
        // and also closes the overlay.
        a.findViewById(R.id.txt_caption).performClick();
        assertEquals(".activities.ImageViewActivity true", opened(a, "isDp"));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void searchOpensStoriesTogglesFavouriteAndZooms() {
        // This status '2' row is not the kind the heart writes, so favs("1") is 0 before the
        // search.
        db.execSql("insert into fav(name,uid,username,dp,status) values('Carol','10','carol','','2')");
        SearchActivity a = search(false);
        View row = row(a, true);
        assertEquals("carol", ((TextView) row.findViewById(R.id.txtusername)).getText().toString());
        row.performClick();
        assertEquals(".StoryActivity 10", opened(a, "userid"));
        // One click fills the heart and adds a status '1' row, so favs("1") becomes 1 next to the
        // stored status '2' row.
        assertEquals(R.drawable.fav_checked, heart(row));
        assertEquals(1, favs("1"));
        // A new search marks the stored favourite, and the heart deletes that row.
        row = row(a, true);
        assertEquals(R.drawable.fav_unchecked, heart(row));
        assertEquals(0, favs("1"));
        // Deleting the status '1' row leaves the status '2' row, so favs("2") stays 1.
        assertEquals(1, favs("2"));
        zoom(a, row);
    }

    @Test
    public void pictureModeOpensThePictureWithoutHearts() {
        SearchActivity a = search(true);
        View row = row(a, true);
        assertEquals(View.GONE, row.findViewById(R.id.img_fav).getVisibility());
        row.performClick();
        assertEquals(".activities.ImageViewActivity true", opened(a, "isDp"));
    }

    @Test
    public void searchErrorsToast() {
        SearchActivity a = search(false);
        View button = a.findViewById(R.id.btn_search);
        TestSupport.setOnline(ctx, false);
        button.performClick();
        // The toast is checked without waiting, so the offline case answers on the click itself.
        assertEquals(ctx.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        TestSupport.setOnline(ctx, true);
        ApiClient.sessionId = "sess-gone";
        button.performClick();
        // With the session "sess-gone" the try_again toast comes after the network call, hence the
        // wait for the second toast.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(ctx.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        ApiClient.sessionId = null;
        AppUtils.putString(ctx, "", "sessionid");
        button.performClick();
        // With no session at all, the third toast is counted right after the click, so it comes
        // before any network call.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(ctx.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListOpensStoriesTogglesAndZooms() {
        String dp = TestSupport.server.baseUrl() + "/media/carol.jpg";
        // Carol (status '1') and Frank (status '2') are both stored, yet row() asserts one row,
        // carol, so the list shows only status '1' favourites.
        db.execSql("insert into fav(name,uid,username,dp,status) values('Carol','10','carol','" + dp + "','1')");
        db.execSql("insert into fav(name,uid,username,dp,status) values('Frank','13','frank','" + dp + "','2')");
        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        View row = row(a, false);
        assertEquals("carol", ((TextView) row.findViewById(R.id.txtusername)).getText().toString());
        row.performClick();
        assertEquals(".StoryActivity 10", opened(a, "userid"));
        // Here the heart starts filled: the first click removes the status '1' row and the second
        // puts it back, while the row stays on screen for the zoom.
        assertEquals(R.drawable.fav_unchecked, heart(row));
        assertEquals(0, favs("1"));
        assertEquals(R.drawable.fav_checked, heart(row));
        assertEquals(1, favs("1"));
        zoom(a, row);
    }
}
