/*
 * Main feed screen: loads the signed-in user's story trays, marks those stored as favourites,
 * sorts them and shows them in a list, and opens the other screens from the menu. onCreate wires
 * views, billing and ads, then starts the first load through the retry listener. fetchFeed keeps
 * the API's order in receivedTrays, and sortTrays always rebuilds trays from that list, so a new
 * sort never builds on an earlier one. The activity stores itself in a static field and passes
 * itself to the dialog listener classes.
 */
package com.dorneria.storydownloaderforinstagram;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneria.storydownloaderforinstagram.activities.AccountsActivity;
import com.dorneria.storydownloaderforinstagram.activities.FavoritesActivity;
import com.dorneria.storydownloaderforinstagram.activities.SearchActivity;
import com.dorneria.storydownloaderforinstagram.model.ModelTray;
import com.dorneria.storydownloaderforinstagram.model.ModelUser;
import com.dorneria.storydownloaderforinstagram.model.Tray;
import com.dorneria.storydownloaderforinstagram.model.User;

import app.ads.billing.AdManager;
import app.ads.billing.BillingManager;
import app.ads.billing.PurchaseLauncher;
import app.ads.billing.RemoteAdsManager;
import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;
import app.stories.DismissClickListener;
import app.stories.RetryClickListener;
import app.stories.SortDialogClickListener;
import app.stories.SortOptionListener;
import app.stories.StoryApi;
import app.stories.UserListAdapter2;

import f.a.a.a.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity {
    /**
     * Set to the newest instance in each onCreate, so code outside the activity can reach the
     * current feed screen.
     */
    public static MainActivity mainInstance;
    public TextView refreshText;
    /**
     * Becomes true once a feed response has been sorted and shown; failures leave it unchanged.
     */
    public boolean isLoaded;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public RadioButton selectedSort;
    public List<Tray> trays = new ArrayList<>();
    /** The trays in the order the API sent them, for the "Default" sort. */
    public List<Tray> receivedTrays = new ArrayList<>();
    public ImageView zoomImage;
    public RelativeLayout overlay;
    public TextView caption;
    public BillingManager billingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainInstance = this;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressBar);
        refreshText = findViewById(R.id.refreshText);
        zoomImage = findViewById(R.id.zoomImage);
        overlay = findViewById(R.id.overlay);
        caption = findViewById(R.id.caption);
        // Asking for a rating starts with the first feed; rating stops it for good.
        if (AppUtils.getPreference(this, "israte").isEmpty()) {
            // Arguments go value then key: this stores "true" under "israte", the value
            // showRateDialog checks.
            AppUtils.putString(this, "true", "israte");
        }
        // Application context, so the billing manager does not keep the activity alive.
        billingManager = new BillingManager(getApplicationContext());
        new RemoteAdsManager(this);
        AdManager.getInstance().loadAd(this);
        RetryClickListener retry = new RetryClickListener(this);
        refreshText.setOnClickListener(retry);
        // The first load goes the way a retry does: feed and user info, or the retry text offline.
        retry.onClick(refreshText);
    }

    public void fetchFeed() {
        // getClient returns null when no session id is stored, so there is nothing to send a
        // request with.
        Retrofit retrofit = ApiClient.getClient(this, "https://i.instagram.com/api/v1/feed/");
        if (retrofit == null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(this, getString(R.string.try_again));
            return;
        }
        retrofit.create(StoryApi.class).getReelsTray().enqueue(new Callback<ModelTray>() {
            @Override
            public void onResponse(Call<ModelTray> call, Response<ModelTray> response) {
                // A response with no body, as Retrofit gives for an HTTP error, goes down the
                // failure path with a null Throwable.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                receivedTrays = response.body().getTray();
                // status holds the owning account's user id, so another stored account's
                // favourites never mark this feed.
                Cursor cursor = DatabaseHelper.getInstance(MainActivity.this).getReadableDatabase().rawQuery(
                        "select id, uid from fav where status = ?", new String[]{AppUtils.getPreference(MainActivity.this, "userid")});
                // Each favourite row is compared with every tray by user pk against the uid
                // column, so the work is rows times trays.
                while (cursor.moveToNext()) {
                    for (Tray tray : receivedTrays) {
                        if (tray.getUser().getPk().equals(cursor.getString(1))) {
                            tray.setFav(true);
                            tray.setDbID(cursor.getLong(0));
                        }
                    }
                }
                cursor.close();
                // sortTrays also installs the adapter, so the list appears only after the
                // favourite flags are set.
                sortTrays();
                isLoaded = true;
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ModelTray> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showToast(MainActivity.this, getString(R.string.try_again));
            }
        });
    }

    public void fetchUserInfo() {
        final String userId = AppUtils.getPreference(this, "userid");
        Retrofit retrofit = ApiClient.getClient(this, "https://i.instagram.com/api/v1/users/" + userId + "/");
        if (retrofit == null) {
            return;
        }
        retrofit.create(StoryApi.class).getUserInfo().enqueue(new Callback<ModelUser>() {
            @Override
            public void onResponse(Call<ModelUser> call, Response<ModelUser> response) {
                if (response.body() != null) {
                    User user = response.body().getUser();
                    DatabaseHelper.getInstance(MainActivity.this).getWritableDatabase().execSQL(
                            "update accounts set username = ?, name = ?, dp = ? where uid = ?",
                            new Object[]{user.getUsername(), user.getFullName(), user.getProfilePicUrl(), userId});
                }
            }

            @Override
            public void onFailure(Call<ModelUser> call, Throwable t) {
            }
        });
    }

    public void sortTrays() {
        String sorting = AppUtils.getPreference(this, "sorting");
        // Copying leaves receivedTrays unsorted; any stored value other than Latest or Name,
        // including empty, keeps the copy in API order.
        trays = new ArrayList<>(receivedTrays);
        if (sorting.equals("Latest")) {
            // Descending, newest first: with values 300 and 500, the 500 tray comes first.
            Collections.sort(trays, (a, b) -> b.getLatest_reel_media().compareTo(a.getLatest_reel_media()));
        } else if (sorting.equals("Name")) {
            // Ascending, with case ignored: "apple" sorts before "Banana".
            Collections.sort(trays, (a, b) -> a.getUser().getUsername().compareToIgnoreCase(b.getUser().getUsername()));
        }
        // A new adapter on each sort; the final false sits where SearchActivity passes its
        // picture-mode flag.
        recyclerView.setAdapter(new UserListAdapter2(this, trays, zoomImage, overlay, caption, DatabaseHelper.getInstance(this), false));
    }

    public void showSortDialog() {
        String sorting = AppUtils.getPreference(this, "sorting");
        RadioGroup group = new RadioGroup(this);
        group.setOnCheckedChangeListener(new SortOptionListener(this));
        // The labels match the stored sorting values, so the saved choice is checked, and an empty
        // preference checks Default.
        for (String label : new String[]{"Default", "Latest", "Name"}) {
            RadioButton button = new RadioButton(this);
            button.setText(label);
            group.addView(button);
            button.setChecked(label.equals(sorting.isEmpty() ? "Default" : sorting));
        }
        new AlertDialog.Builder(this).setTitle("Sort by").setView(group)
                .setPositiveButton("OK", new SortDialogClickListener(this)).show();
    }

    /** fromMain: the caller is the feed (a MainActivity); PhotoDownload passes false, so "Later" just dismisses. */
    public static void showRateDialog(Activity activity, boolean fromMain) {
        // Only a stored "true" shows the dialog; once Rate stores "false", it never shows again,
        // and an unset value also returns here.
        if (!AppUtils.getPreference(activity, "israte").equals("true")) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("Rate us")
                .setMessage("Enjoying " + activity.getString(R.string.app_name) + "? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    AppUtils.putString(activity, "false", "israte");
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNegativeButton("Later", fromMain ? new DismissClickListener((MainActivity) activity) : null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class<?> screen = null;
        // Search and profile picture share SearchActivity; for action_dp the isDp extra below
        // switches its mode.
        if (id == R.id.action_search || id == R.id.action_dp) {
            screen = SearchActivity.class;
        } else if (id == R.id.action_favourites) {
            screen = FavoritesActivity.class;
        } else if (id == R.id.action_accounts) {
            screen = AccountsActivity.class;
        } else if (id == R.id.action_download) {
            screen = PhotoDownload.class;
        } else if (id == R.id.action_sort) {
            // Sort and remove-ads act in place and leave screen null, so nothing is launched, but
            // the item still counts as handled.
            showSortDialog();
        } else if (id == R.id.action_remove_ads) {
            ((d_2) BillingManager.billingClient).querySkuDetails(
                    Collections.singletonList("remove_ads_story"), new PurchaseLauncher(billingManager, this));
        } else {
            return super.onOptionsItemSelected(item);
        }
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            if (id == R.id.action_dp) {
                intent.putExtra("isDp", true);
            }
            // Every screen change goes through the ad manager, which is handed the intent.
            AdManager.getInstance().showAd(this, intent);
        }
        return true;
    }
}
