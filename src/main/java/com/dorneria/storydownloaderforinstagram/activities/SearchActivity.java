/*
 * Searches users by the typed text and lists the results. search checks the connection and the
 * session, then calls the API; an answer that fails or has no body shows a retry toast. showUsers
 * checks each result against the signed-in account's favourites, then gives the list to an adapter
 * along with the zoom views, the database and the isDp flag. Up and back close the screen with a
 * slide animation.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.model.SearchUsers;
import com.dorneria.storydownloaderforinstagram.model.User;

import java.util.List;

import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;
import app.stories.StoryApi;
import app.stories.UserListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Searches people by the typed text; in picture mode ("isDp") a result opens its profile picture,
 * otherwise its stories, with the signed-in user's favourites marked.
 */
public class SearchActivity extends AppCompatActivity {
    public EditText searchText;
    public RecyclerView recyclerView;
    public ImageView zoomImage;
    public RelativeLayout overlay;
    public TextView caption;
    /**
     * Read once from the launching intent; MainActivity sets it only for the profile-picture menu
     * item.
     */
    public boolean isDp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        isDp = getIntent().getBooleanExtra("isDp", false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(isDp ? "Profile Picture" : "Search");
        searchText = findViewById(R.id.edt_search);
        recyclerView = findViewById(R.id.rv_users);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        zoomImage = findViewById(R.id.img_zoom);
        overlay = findViewById(R.id.overlay);
        caption = findViewById(R.id.txt_caption);
        // The text is sent exactly as typed, with no trimming, even when it is empty.
        findViewById(R.id.btn_search).setOnClickListener(v -> search(searchText.getText().toString()));
    }

    public void search(String text) {
        // Checked before building the client, so an offline device gets its own message instead of
        // the generic retry toast.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.no_internet));
            return;
        }
        // Null means no stored session.
        Retrofit retrofit = ApiClient.getClient(this, "https://i.instagram.com/api/v1/users/");
        if (retrofit == null) {
            AppUtils.showToast(this, getString(R.string.try_again));
            return;
        }
        retrofit.create(StoryApi.class).searchUsers(text).enqueue(new Callback<SearchUsers>() {
            @Override
            public void onResponse(Call<SearchUsers> call, Response<SearchUsers> response) {
                // isSuccessful covers 2xx codes; a 2xx answer with an empty body still counts as a
                // failure here.
                if (response.isSuccessful() && response.body() != null) {
                    showUsers(response.body().getUsers());
                } else {
                    AppUtils.showToast(SearchActivity.this, getString(R.string.try_again));
                }
            }

            @Override
            public void onFailure(Call<SearchUsers> call, Throwable e) {
                AppUtils.showToast(SearchActivity.this, getString(R.string.try_again));
            }
        });
    }

    public void showUsers(List<User> users) {
        DatabaseHelper db = DatabaseHelper.getInstance(this);
        String status = AppUtils.getPreference(this, "userid");
        // One query per result on the main thread: 20 results mean 20 queries before the adapter
        // is set.
        for (User user : users) {
            // A result already in the signed-in user's favourites keeps that row's id for removal.
            Cursor cursor = db.getReadableDatabase().rawQuery("select id from fav where uid = ? and status = ?", new String[]{user.getPk(), status});
            // moveToFirst returns false when this user has no fav row for the account, which
            // leaves the user unmarked.
            if (cursor.moveToFirst()) {
                user.setFav(true);
                user.setDbID(cursor.getLong(0));
            }
            // Closed on each pass, so cursors do not pile up across results.
            cursor.close();
        }
        recyclerView.setAdapter(new UserListAdapter(this, users, zoomImage, overlay, caption, db, isDp));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the slide replaces the default exit animation.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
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
