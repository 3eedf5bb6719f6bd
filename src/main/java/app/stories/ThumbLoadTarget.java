/*
 * Receives the full-size bitmap for FavoriteUserAdapter, stores it in adapter.thumbnail, and then
 * calls adapter.animateFromRect with the zoom view and the avatar view.
 */
package app.stories;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ThumbLoadTarget extends SimpleTarget {
    public final FavoriteUserAdapter adapter;
    public final ImageView targetView;
    public final ImageView avatarView;
    public ThumbLoadTarget(FavoriteUserAdapter adapter, int width, int height, ImageView targetView, ImageView avatarView) {
        super(width, height);
        this.adapter = adapter;
        this.targetView = targetView;
        this.avatarView = avatarView;
    }
    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // The request used asBitmap, so this cast holds.
        Bitmap bitmap = (Bitmap) obj;
        adapter.thumbnail = bitmap;
        try
        {
            // The call is skipped for a null bitmap, and any exception it throws is swallowed.
            if(bitmap != null){
                adapter.animateFromRect(targetView,avatarView);
            }
        }
        catch (Exception e)
        {

        }
    }
}
