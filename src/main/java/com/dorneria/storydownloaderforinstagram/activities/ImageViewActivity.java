package com.dorneria.storydownloaderforinstagram.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class ImageViewActivity extends AppCompatActivity {
    public Bitmap bitmap;
    public ImageView fullViewImage;
    public ProgressBar progressBar;

    public File createDownloadFile() {
        return null;
    }

    public File getImageFile(String name) {
        return null;
    }
}
