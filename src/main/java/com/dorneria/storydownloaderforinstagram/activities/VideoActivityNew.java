package com.dorneria.storydownloaderforinstagram.activities;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoActivityNew extends AppCompatActivity {
    public VideoView videoView;
    public ProgressBar progressBar;

    public class DownloadVideoTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... voids) {
            return null;
        }
    }

    public class ShareVideoTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... voids) {
            return null;
        }
    }

    public class RepostVideoTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... voids) {
            return null;
        }
    }
}
