/*
 * Plays a story video and offers three actions that each download the same url off the main thread
 * and then save, share or repost the file. onCreate reads the url and username extras, wires the
 * buttons to listener objects and starts playback. The VideoTask subclasses run download() in the
 * background while the progress bar shows. Each of their onPostExecute methods first passes
 * through downloaded(), which hides the bar and toasts on failure, before it acts. Saving writes
 * into a Movies subfolder and asks the media scanner to index the file; sharing and reposting
 * write into the app's own shared folder and send the file through the FileProvider.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dorneria.storydownloaderforinstagram.R;

import app.stories.AppUtils;
import app.ui.BackKeyMediaController;
import app.ui.MediaScanCompletionListener;
import app.ui.VideoCompletionListener;
import app.ui.VideoDownloadClickListener;
import app.ui.VideoPreparedListener;
import app.ui.VideoRepostClickListener;
import app.ui.VideoShareClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Plays a story video in a loop; downloads, shares or reposts it to the service's app.
 */
public class VideoActivityNew extends AppCompatActivity {
    /**
     * This package name both targets the repost and builds the store link for when that app is
     * missing.
     */
    public static final String SERVICE_APP = "com.instagram.android";
    public VideoView videoView;
    public ProgressBar progressBar;
    /**
     * Both values come from the intent extras; username titles the screen and prefixes downloaded
     * file names.
     */
    public String url, username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        url = getIntent().getStringExtra("url");
        username = getIntent().getStringExtra("username");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(username);
        progressBar = findViewById(R.id.progressbar);
        findViewById(R.id.download).setOnClickListener(new VideoDownloadClickListener(this));
        findViewById(R.id.share).setOnClickListener(new VideoShareClickListener(this));
        findViewById(R.id.repost).setOnClickListener(new VideoRepostClickListener(this));
        videoView = findViewById(R.id.videoview);
        videoView.setMediaController(new BackKeyMediaController(this, this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * Downloads the video into dir as username_time.mp4 (run off the main thread); gives its path,
     * or null when the download failed.
     */
    public String download(File dir) {
        // The result of mkdirs is ignored; if the folder cannot be made, FileOutputStream throws
        // and the method returns null.
        dir.mkdirs();
        // For example, username "amy" at time 1234 gives amy_1234.mp4, so repeated downloads do
        // not overwrite each other.
        File file = new File(dir, username + "_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Errors are only printed; the null return is what makes downloaded() show the retry
            // toast.
            e.printStackTrace();
            return null;
        }
    }

    /** Hides the progress and tells about a failed download; true when there is a file. */
    public boolean downloaded(String path) {
        progressBar.setVisibility(View.GONE);
        if (path == null) {
            AppUtils.showToast(this, getString(R.string.try_again));
        }
        return path != null;
    }

    /** An ACTION_SEND of the file through the FileProvider, readable by the receiver. */
    public Intent sendIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // The authority is the package name plus a fixed suffix; getUriForFile throws if no
        // provider has that authority or if the file lies outside that provider's configured
        // paths.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                getPackageName() + ".com.dorneria.storydownloaderforinstagram.provider", new File(path)));
        // This grants the receiving app read access to the content URI for this send.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Shows the progress and downloads the video into folder() off the main thread. */
    public abstract class VideoTask extends AsyncTask<Void, Void, String> {
        /** The folder the FileProvider shares, unless the task keeps the file elsewhere. */
        File folder() {
            return getExternalFilesDir("shared");
        }

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before doInBackground starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The path, or null, is handed to the subclass's onPostExecute on the main thread.
            return download(folder());
        }
    }

    public class DownloadVideoTask extends VideoTask {
        @Override
        File folder() {
            // The file goes into the public Movies folder, inside a subfolder named after the app,
            // rather than the shared folder.
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), getString(R.string.app_name));
        }

        @Override
        protected void onPostExecute(String path) {
            if (downloaded(path)) {
                // Scanning makes the saved file visible to media and gallery apps; the listener is
                // called when the scan finishes.
                MediaScannerConnection.scanFile(VideoActivityNew.this, new String[]{path}, null, new MediaScanCompletionListener(this));
                AppUtils.showToast(VideoActivityNew.this, "Saved");
            }
        }
    }

    public class ShareVideoTask extends VideoTask {
        @Override
        protected void onPostExecute(String path) {
            if (downloaded(path)) {
                // The chooser lets the user pick the app that receives the file.
                startActivity(Intent.createChooser(sendIntent(path), "Share"));
            }
        }
    }

    public class RepostVideoTask extends VideoTask {
        @Override
        protected void onPostExecute(String path) {
            if (!downloaded(path)) {
                return;
            }
            // As PhotoDownload's menu: without the service's app, its store page opens.
            if (getPackageManager().getLaunchIntentForPackage(SERVICE_APP) != null) {
                // setPackage limits the same send intent to the service's app alone.
                startActivity(sendIntent(path).setPackage(SERVICE_APP));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICE_APP)));
                AppUtils.showToast(VideoActivityNew.this, "Instagram not installed");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, this applies the slide animation to the closing
        // transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like back, animation included.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
