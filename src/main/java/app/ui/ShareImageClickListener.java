/*
 * Shares the loaded bitmap through an ACTION_SEND chooser. It writes the image as a JPEG at
 * quality 90 to a file named from the current time, wraps that file in a FileProvider content URI,
 * and grants read access to the receiving app. With no bitmap it shows the wait-loading toast; if
 * the file is still missing after the write, it shows an error toast.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.stories.AppUtils;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageClickListener implements View.OnClickListener {
    public final ImageViewActivity activity;

    public ShareImageClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bitmap != null) {
            // The name comes from the millisecond clock, so each click normally gets a new file.
            final File file = activity.getImageFile(String.valueOf(System.currentTimeMillis()));
            // If a file with that name already exists, it is shared as is without being rewritten.
            if (!file.exists()) {
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Checking existence again catches a write that failed in the try above, since those
            // errors are only printed.
            boolean fileExists = file.exists();
            String path = file.getAbsolutePath();
            // A path containing the text "null" counts as invalid and gets the error toast.
            boolean validPath = !path.contains("null");
            if (fileExists && validPath) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                // The authority must match the FileProvider declared for the app: the package name
                // followed by a fixed suffix, or getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".com.dorneria.storydownloaderforinstagram.provider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The receiving app needs this flag to read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(shareIntent, "Share"));
            } else
                AppUtils.showToast(activity, "Error while sharing");

        } else
            AppUtils.showToast(activity, activity.getString(R.string.wait_loading));
    }
}
