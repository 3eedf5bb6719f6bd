/*
 * Glide target that receives the image loaded at the requested width and height. It stores the
 * bitmap in the activity's bitmap field, shows it in fullViewImage and hides the progress bar. The
 * save and share listeners read that same field, so until this runs they only show the loading
 * toast.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;

public class ImageLoadTarget extends SimpleTarget {

    public final ImageViewActivity activity;

    public ImageLoadTarget(ImageViewActivity activity, int imageWidth, int imageHeight) {
        super(imageWidth, imageHeight);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        activity.bitmap = bitmap;
        activity.fullViewImage.setImageBitmap(bitmap);
        activity.progressBar.setVisibility(View.GONE);
    }
}
