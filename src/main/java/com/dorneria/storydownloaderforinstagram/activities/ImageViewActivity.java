/*
 * Shows one image from the url extra, with the username as the title, and hands this activity to
 * the save and share click listeners. When isDp is true and a session is stored, it first asks the
 * API for the user's info and uses the HD url if one comes back. A failure, a missing field or a
 * missing session falls back to the given url. The image loads through Glide at original size into
 * a custom target.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.model.ModelUser;

import app.stories.ApiClient;
import app.stories.StoryApi;
import app.ui.ImageLoadTarget;
import app.ui.SaveImageClickListener;
import app.ui.ShareImageClickListener;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Full view of a story image or, with isDp, of a profile picture in HD; saves and shares it.
 */
public class ImageViewActivity extends AppCompatActivity {
    public Bitmap bitmap;
    public ImageView fullViewImage;
    public ProgressBar progressBar;
    public String url, username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        url = getIntent().getStringExtra("url");
        username = getIntent().getStringExtra("username");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(username);
        fullViewImage = findViewById(R.id.fullview);
        progressBar = findViewById(R.id.progressbar);
        findViewById(R.id.save).setOnClickListener(new SaveImageClickListener(this));
        findViewById(R.id.share).setOnClickListener(new ShareImageClickListener(this));

        // A profile picture is shown in HD when the user's info gives that url, else as given.
        Retrofit retrofit = getIntent().getBooleanExtra("isDp", false) ? ApiClient.getClient(this,
                "https://i.instagram.com/api/v1/users/" + getIntent().getStringExtra("userid") + "/") : null;
        // Null both when isDp is false and when getClient finds no session; either way the given
        // url loads directly.
        if (retrofit == null) {
            loadImage();
            return;
        }
        retrofit.create(StoryApi.class).getUserInfo().enqueue(new Callback<ModelUser>() {
            @Override
            public void onResponse(Call<ModelUser> call, Response<ModelUser> response) {
                // A null anywhere along body, user and HD info is caught and ignored, so url keeps
                // the given value.
                try {
                    String hdUrl = response.body().getUser().getHdProfileInfo().getUrl();
                    if (hdUrl != null) {
                        url = hdUrl;
                    }
                } catch (NullPointerException e) {
                }
                // Callbacks arrive on the main thread through ApiClient's executor, so the load
                // starts there.
                loadImage();
            }

            @Override
            public void onFailure(Call<ModelUser> call, Throwable e) {
                loadImage();
            }
        });
    }

    public void loadImage() {
        // The answer may come after the screen was left; Glide refuses destroyed activities.
        if (!isDestroyed()) {
            // SIZE_ORIGINAL in both dimensions keeps full resolution instead of scaling to a
            // view's size.
            Glide.with(this).asBitmap().load(url).into(new ImageLoadTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));
        }
    }

    public File createDownloadFile() {
        // A subfolder named after the app under public Pictures; mkdirs does nothing if it already
        // exists, and its result is not checked.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        dir.mkdirs();
        // The millisecond timestamp keeps names apart for one user: user1 at 1234 gives
        // user1_1234.jpg.
        return new File(dir, username + "_" + System.currentTimeMillis() + ".jpg");
    }

    public File getImageFile(String name) {
        // getExternalFilesDir creates the folder; the FileProvider shares it.
        return new File(getExternalFilesDir("shared"), name + ".jpg");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
