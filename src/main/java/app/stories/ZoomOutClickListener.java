/*
 * When the overlay is tapped, this animates UserListAdapter2's zoom view back onto the avatar and
 * then hides the overlay. animateZoomIn must run first. It fills thumbRect with the avatar's
 * bounds in overlay coordinates and zoomScale with the starting scale, and this listener animates
 * back to those values.
 */
package app.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ZoomOutClickListener implements View.OnClickListener {
    public final UserListAdapter2 adapter;
    public final ImageView zoomView;
    public final float scale;
    public final ImageView avatarView;

    public ZoomOutClickListener(UserListAdapter2 adapter, ImageView zoomView, float scale, ImageView avatarView) {
        this.adapter = adapter;
        this.zoomView = zoomView;
        this.scale = scale;
        this.avatarView = avatarView;
    }

    @Override
    public void onClick(View view) {

        // Cancelling a running set fires its cancel listener, which clears zoomAnimator; the new
        // set is stored below.
        if(adapter.zoomAnimator!=null){
            adapter.zoomAnimator.cancel();
        }
        adapter.captionView.setVisibility(View.GONE);
        AnimatorSet set = new AnimatorSet();
        // Example: a 100x100 avatar in a 1080x1920 overlay takes the vertical branch of
        // animateZoomIn. zoomScale is then 100/1080, about 0.093, and the view shrinks to that
        // scale at thumbRect's corner.
        set.play(ObjectAnimator
                .ofFloat(zoomView, View.X, adapter.thumbRect.left))
                .with(ObjectAnimator
                        .ofFloat(zoomView, View.Y,adapter.thumbRect.top))
                .with(ObjectAnimator
                        .ofFloat(zoomView, View.SCALE_X, adapter.zoomScale))
                .with(ObjectAnimator
                        .ofFloat(zoomView, View.SCALE_Y, adapter.zoomScale));
        set.setDuration(adapter.animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Both callbacks restore the avatar's opacity and hide the zoom view and the overlay, so
        // the state matches whether the animation ends or is cut off.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                avatarView.setAlpha(1f);
                zoomView.setVisibility(View.GONE);
                adapter.overlayLayout.setVisibility(View.GONE);
                adapter.zoomAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                avatarView.setAlpha(1f);
                zoomView.setVisibility(View.GONE);
                adapter.overlayLayout.setVisibility(View.GONE);
                adapter.zoomAnimator = null;

            }
        });
        set.start();
        adapter.zoomAnimator = set;
    }
}
