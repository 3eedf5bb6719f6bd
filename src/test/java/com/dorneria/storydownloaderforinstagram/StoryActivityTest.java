/*
 * Opens the story screen for users and highlights served by the TestSupport server, then checks
 * the story grid, the highlight row and the viewers they open. open passes the username, userid
 * and isHighlight extras, and a highlight id such as "highlight:1001" travels in userid. Loads
 * finish off the main thread, so tests wait for the adapters before reading rows. The failure test
 * switches session, network state and the api_host preference to reach each toast.
 */
package com.dorneria.storydownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.stories.StoryListAdapter;

import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;
import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;
import com.dorneria.storydownloaderforinstagram.model.ItemMain;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {
    Context context;

    @Before
    public void setUp() throws Exception {
        context = TestSupport.setUp();
        TestSupport.signIn(context, "1", "alice", "sess-alice");
    }

    private StoryActivity open(String username, String userId, boolean highlight) {
        Intent intent = new Intent(context, StoryActivity.class).putExtra("username", username)
                .putExtra("userid", userId).putExtra("isHighlight", highlight);
        return Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the list at 1000 by 2000 px so the RecyclerView binds view holders.
     * Without a layout pass, findViewHolderForAdapterPosition has nothing to return.
     */
    private View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void personShowsStoriesNewestFirstHighlightsAndOpensViewers() {
        StoryActivity activity = open("carol", "10", false);
        TestSupport.waitFor(() -> activity.storyAdapter != null && activity.highlightAdapter != null);
        // Stories come newest first: row 0 is a photo from an hour ago with the video badge
        // hidden, and row 1 a video from two hours ago with it shown.
        assertEquals(2, activity.storyAdapter.getItemCount());
        View first = row(activity.gridView, 0), second = row(activity.gridView, 1);
        assertEquals("1 hour ago", ((TextView) first.findViewById(R.id.time_ago)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.img_video).getVisibility());
        assertEquals("2 hours ago", ((TextView) second.findViewById(R.id.time_ago)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_video).getVisibility());

        // Tapping a photo opens ImageViewActivity with its URL and the username, while a video
        // opens VideoActivityNew with its URL.
        first.findViewById(R.id.img_story).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(TestSupport.server.baseUrl() + "/media/carol-story1.jpg", image.getStringExtra("url"));
        assertEquals("carol", image.getStringExtra("username"));
        second.findViewById(R.id.img_story).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivityNew.class.getName(), video.getComponent().getClassName());
        assertEquals(TestSupport.server.baseUrl() + "/media/carol-story2.mp4", video.getStringExtra("url"));

        assertEquals(2, activity.highlightAdapter.getItemCount());
        // A highlight tap restarts StoryActivity with userid "highlight:1001". Started from that
        // intent, the screen hides the highlight row, shows the highlight's two items and takes
        // "Travel" as its title.
        View travel = row(activity.highlightsView, 0);
        assertEquals("Travel", ((TextView) travel.findViewById(R.id.highlight_text)).getText().toString());
        travel.performClick();
        Intent highlight = shadowOf(activity).getNextStartedActivity();
        assertEquals("highlight:1001", highlight.getStringExtra("userid"));

        StoryActivity highlightScreen = Robolectric.buildActivity(StoryActivity.class, highlight).setup().get();
        assertEquals(View.GONE, highlightScreen.highlightsView.getVisibility());
        TestSupport.waitFor(() -> highlightScreen.storyAdapter != null);
        assertEquals(2, highlightScreen.items.size());
        assertEquals("Travel", highlightScreen.getSupportActionBar().getTitle());
    }

    @Test
    public void failurePathsToast() throws Exception {
        // erin has no stories, so the no_story toast shows and the highlight row is hidden once
        // its load ends.
        StoryActivity empty = open("erin", "12", false);
        TestSupport.waitFor(() -> empty.storyAdapter != null);
        assertEquals(context.getString(R.string.no_story), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> empty.highlightsView.getVisibility() == View.GONE);

        // Offline, the no-internet toast shows during setup and no story adapter is set.
        TestSupport.setOnline(context, false);
        StoryActivity offline = open("carol", "10", false);
        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(offline.storyAdapter);

        TestSupport.setOnline(context, true);
        // Signing in again with an unknown session makes the story request fail with try_again.
        // Toasts are reset first so the wait sees only the new one.
        TestSupport.signIn(context, "1", "alice", "sess-unknown");
        ShadowToast.reset();
        open("carol", "10", false);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());

        // Pointing api_host at port 1 on localhost makes the highlight request fail. The screen
        // then toasts try_again and hides its progress bar.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("api_host", "http://127.0.0.1:1").commit();
        ShadowToast.reset();
        StoryActivity highlight = open("Travel", "highlight:1001", true);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(context.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, highlight.progressBar.getVisibility());
    }

    @Test
    public void timeLabelsFollowTheElapsedTime() {
        // Each taken_at is now minus its age in seconds, so the labels check the rounding. 90 s
        // gives "1 minute ago", 30 h gives "1d ago", 21 days gives "3w ago", and an item 600 s in
        // the future gets an empty label.
        long now = System.currentTimeMillis() / 1000;
        long[] ages = {30, 90, 600, 3600, 5 * 3600, 30 * 3600, 3 * 86400, 21 * 86400, -600};
        String[] labels = {"Just now", "1 minute ago", "10 minutes ago", "1 hour ago", "5 hours ago", "1d ago",
                "3d ago", "3w ago", ""};
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (long age : ages) {
            // A comma goes before every item but the first, because the opening {"items":[ is
            // exactly 10 characters long.
            json.append(json.length() > 10 ? "," : "").append("{\"taken_at\":").append(now - age)
                    .append(",\"image_versions2\":{\"candidates\":[{\"url\":\"http://127.0.0.1:1/x.jpg\"}]}}");
        }
        ItemMain items = new Gson().fromJson(json + "]}", ItemMain.class);
        StoryActivity activity = open("carol", "10", false);
        // The adapter is set directly with these items, so the labels come from StoryListAdapter's
        // own time formatting.
        activity.gridView.setAdapter(new StoryListAdapter(activity, items.getItems(), "carol"));
        for (int i = 0; i < ages.length; i++) {
            assertEquals(labels[i], ((TextView) row(activity.gridView, i).findViewById(R.id.time_ago)).getText().toString());
        }
    }
}
