/*
 * Shows either one user's stories or the items of a single highlight in a three-column grid, and
 * for a user also requests the horizontal highlights row. onCreate reads the "username", "userid"
 * and "isHighlight" extras. In highlight mode `userId` holds the id passed to getReels.
 * loadStories chooses the base URL and API call from `isHighlight`. Both of its callbacks replace
 * `items` and call showItems, which sorts newest first and installs a new StoryListAdapter. The
 * highlights request is answered by TrayCallback, which receives this activity.
 */
package com.dorneria.storydownloaderforinstagram;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneria.storydownloaderforinstagram.model.Item;
import com.dorneria.storydownloaderforinstagram.model.ItemMain;
import com.dorneria.storydownloaderforinstagram.model.ModelTray;
import com.dorneria.storydownloaderforinstagram.model.Reels;
import com.dorneria.storydownloaderforinstagram.model.Tray;

import androidx.appcompat.app.AppCompatActivity;

import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.HighlightAdapter;
import app.stories.StoryApi;
import app.stories.StoryListAdapter;
import app.stories.TrayCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class StoryActivity extends AppCompatActivity {

    public RecyclerView highlightsView, gridView;
    public ProgressBar progressBar;
    /**
     * Starts empty; this file only checks its size, when no highlight client can be built.
     */
    public List<Tray> trays = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public HighlightAdapter highlightAdapter;
    public String username, userId;
    public StoryListAdapter storyAdapter;
    /**
     * Stays false when the intent has no extras; userId is then null and the user URL is built
     * with "null" in it.
     */
    public boolean isHighlight;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Any error from the transition override is ignored, because the back navigation has
        // already happened.
        try {
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_story);

        // A static counter shared through AppUtils, raised on every creation of this screen.
        AppUtils.loadCount++;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            username = b.getString("username");
            userId = b.getString("userid");
            isHighlight = getIntent().getBooleanExtra("isHighlight", false);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(username);
        highlightsView = findViewById(R.id.userhighlights);
        highlightsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        highlightsView.setHasFixedSize(true);

        gridView = findViewById(R.id.gridview);
        gridView.setLayoutManager(new GridLayoutManager(StoryActivity.this, 3));

        progressBar = findViewById(R.id.progressbar);

        // Highlight mode hides the highlights row and loads only that highlight's items.
        if (isHighlight) {
            highlightsView.setVisibility(View.GONE);
            if (AppUtils.isNetworkAvailable(this)) {
                loadStories();
            } else {
                AppUtils.showToast(this, getString(R.string.no_internet));

            }
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                loadStories();
                final String highlightApiEnd = "https://i.instagram.com/api/v1/highlights/" + userId + "/";
                Retrofit highlightRetrofit = ApiClient.getClient(this, highlightApiEnd);
                if (highlightRetrofit != null) {
                    StoryApi highlightService = highlightRetrofit.create(StoryApi.class);
                    Call<ModelTray> call = highlightService.getHighlightsTray();
                    call.enqueue(new TrayCallback(this));
                } else {
                  // With no highlight client the row is hidden only if no trays are already
                  // present.
                  if (trays.size()==0){
                      highlightsView.setVisibility(View.GONE);
                  }
                }

            } else {
                AppUtils.showToast(this, getString(R.string.no_internet));

            }

        }

    }


    public void loadStories() {

        final String storyApiEnd = isHighlight ? "https://i.instagram.com/api/v1/feed/" : "https://i.instagram.com/api/v1/" + "feed/user/" + userId + "/";

        progressBar.setVisibility(View.VISIBLE);

        Retrofit storyRetrofit = ApiClient.getClient(this, storyApiEnd);
        if (storyRetrofit == null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(this, getString(R.string.try_again));

            return;

        }

        StoryApi storyService = storyRetrofit.create(StoryApi.class);
        // Raw Call, whose body type depends on the branch; the callback type chosen below must use
        // the same `isHighlight` test, or the response cast fails.
        Call call = isHighlight ? storyService.getReels(userId) : storyService.getReelMedia();

        if (isHighlight) {
            call.enqueue(new Callback<Reels>() {
                @Override
                public void onResponse(Call<Reels> call, retrofit2.Response<Reels> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            // Only the first reels entry is used; an empty or missing list throws,
                            // and the catch shows the try-again toast.
                            ItemMain model = response.body().getReelsMedia().get(0);
                            items = model.getItems();
                            showItems();
                        } catch (Exception e) {
                           AppUtils.showToast(StoryActivity.this,getString(R.string.try_again));
                        }
                    } else {
                        AppUtils.showToast(StoryActivity.this,getString(R.string.try_again));
                    }
                }

                @Override
                public void onFailure(Call<Reels> call, Throwable e) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showToast(StoryActivity.this,getString(R.string.try_again));
                }
            });
        } else {
            call.enqueue(new Callback<ItemMain>() {
                @Override
                public void onResponse(Call<ItemMain> call, retrofit2.Response<ItemMain> response) {
                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful() && response.body() != null) {
                        items = response.body().getItems();
                        showItems();
                    } else {
                       AppUtils.showToast(StoryActivity.this,getString(R.string.try_again));

                    }
                }

                @Override
                public void onFailure(Call<ItemMain> call, Throwable e) {
                    progressBar.setVisibility(View.GONE);
                     AppUtils.showToast(StoryActivity.this,getString(R.string.try_again));

                }
            });
        }


    }

    public void showItems() {
        // Sorts in descending takenAt order. Example: items taken at 200 and 100 give compare(200,
        // 100) = 100 - 200 = -100, so 200 comes first.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item object1, Item object2) {
                return (int) (object2.getTakenAt() - object1.getTakenAt());

            }
        });

        // Hides the bar again, so showItems leaves it hidden whichever path called it.
        progressBar.setVisibility(View.GONE);
        storyAdapter = new StoryListAdapter(this, items, username);
        gridView.setAdapter(storyAdapter);
        // An empty list still gets its own adapter, which clears the grid before the no-story
        // toast.
        if (items.size() == 0) {
            AppUtils.showToast(this, getString(R.string.no_story));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
