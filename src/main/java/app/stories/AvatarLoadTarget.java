/*
 * Receives the full-size profile bitmap for UserListAdapter2, stores it in previewBitmap, and then
 * starts animateZoomIn, which reads that field to fill the zoom view.
 */
package app.stories;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class AvatarLoadTarget extends SimpleTarget {
    public final UserListAdapter2 adapter;
    public final ImageView targetView;
    public final ImageView avatarView;
    public AvatarLoadTarget(UserListAdapter2 adapter, int width, int height, ImageView targetView, ImageView avatarView) {
        super(width, height);
        this.adapter = adapter;
        this.targetView = targetView;
        this.avatarView = avatarView;
    }
    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The request was built with asBitmap, so the raw Object is the decoded Bitmap.
        Bitmap bitmap = (Bitmap) obj;
        adapter.previewBitmap = bitmap;
        // Any exception from the animation is swallowed, and the bitmap stays stored.
        try
        {
            if(bitmap != null){
                adapter.animateZoomIn(targetView,avatarView);
            }
        }
        catch (Exception e)
        {

        }
    }
}
