/*
 * Saves the bitmap loaded by ImageLoadTarget as a JPEG at quality 90 into the file returned by
 * createDownloadFile. It then shows a "Saved" toast and asks the media scanner to index the file.
 * If the bitmap is still null the image has not finished loading, and only the wait-loading toast
 * appears.
 */
package app.ui;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import app.stories.AppUtils;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageClickListener implements View.OnClickListener {
    public final ImageViewActivity activity;

    public SaveImageClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bitmap != null) {
            try {
                // A new output file is requested on every click, so repeated saves do not share
                // one path unless createDownloadFile returns the same one.
                File file = activity.createDownloadFile();
                // If compress or flush throws, the stream is still closed and no toast is shown.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                }
                AppUtils.showToast(activity, "Saved");
                // Scanning the new path lets apps that read the media store see the image; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (FileNotFoundException e) {
                // Write failures only print a stack trace, so the user gets no message and no scan
                // is requested.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else
            AppUtils.showToast(activity, activity.getString(R.string.wait_loading));
    }
}
