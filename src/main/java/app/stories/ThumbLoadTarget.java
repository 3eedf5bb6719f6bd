package app.stories;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Same as AvatarLoadTarget but for FavoriteUserAdapter: full-size bitmap, stored, then
 * animateFromRect.
 */
public class ThumbLoadTarget extends SimpleTarget {
    public final FavoriteUserAdapter adapter;
    public final ImageView targetView;
    public final ImageView cardView;
    public ThumbLoadTarget(FavoriteUserAdapter adapter, int i, int i2, ImageView imageView, ImageView imageView1) {
        super(i, i2);
        this.adapter = adapter;
        targetView = imageView;
        cardView = imageView1;
    }
    @Override
    public void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        adapter.thumbnail = bitmap;
        try
        {
            if(bitmap != null){
                adapter.animateFromRect(targetView,cardView);
            }
        }
        catch (Exception e)
        {

        }
    }
}
