package app.stories;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that receives a profile-picture bitmap, stores it as the adapter's thumbnail, and
 * starts animateOpen, which grows thumbView's bounds into imageView.
 */
public class ThumbnailTarget extends SimpleTarget {
    public final ImageView imageView, thumbView;
    public final UserListAdapter adapter;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast requires the load to be requested as a bitmap.
        Bitmap bitmap = (Bitmap) resource;
        this.adapter.thumbnail = bitmap;
        if (bitmap != null) {
            try {
                // Exceptions from animateOpen are swallowed, and the thumbnail stays stored.
                this.adapter.animateOpen(this.imageView, this.thumbView);
            } catch (Exception unused) {
            }
        }
    }

    public ThumbnailTarget(UserListAdapter userListAdapter, int width, int height, ImageView imageView, ImageView thumbView) {
        super(width, height);
        this.adapter = userListAdapter;
        this.imageView = imageView;
        this.thumbView = thumbView;
    }
}
