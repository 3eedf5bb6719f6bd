/*
 * When the overlay is tapped, this shrinks FavoriteUserAdapter's zoom view back toward the avatar
 * and then hides it. The label goes away at once. The view's X, Y and scale animate over
 * adapter.duration to adapter.startRect's top-left corner and to adapter.scale. The set is kept in
 * runningAnimator so a later tap can cancel it.
 */
package app.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class ZoomOutAltClickListener implements View.OnClickListener {
    public final FavoriteUserAdapter adapter;
    public final ImageView zoomView;
    public final float scale;
    public final ImageView avatarView;

    public ZoomOutAltClickListener(FavoriteUserAdapter adapter, ImageView zoomView, float scale, ImageView avatarView) {
        this.adapter = adapter;
        this.zoomView = zoomView;
        this.scale = scale;
        this.avatarView = avatarView;
    }

    @Override
    public void onClick(View view) {
        // Stops a zoom still in progress, so two sets never drive the same view.
        if (adapter.runningAnimator != null) {
            adapter.runningAnimator.cancel();
        }

        adapter.label.setVisibility(View.GONE);

        AnimatorSet set = new AnimatorSet();
        // ofFloat with one value animates from the property's current value, so a half-finished
        // zoom-in shrinks from where it stopped.
        set.play(ObjectAnimator.ofFloat(zoomView, View.X, adapter.startRect.left))
                .with(ObjectAnimator.ofFloat(zoomView, View.Y, adapter.startRect.top))
                .with(ObjectAnimator.ofFloat(zoomView, View.SCALE_X, adapter.scale))
                .with(ObjectAnimator.ofFloat(zoomView, View.SCALE_Y, adapter.scale));

        set.setDuration(adapter.duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            // End and cancel clean up the same way, so even an interrupted zoom-out leaves the
            // avatar opaque and the overlay hidden.
            @Override
            public void onAnimationEnd(Animator animator) {
                avatarView.setAlpha(1f);
                zoomView.setVisibility(View.GONE);
                adapter.overlay.setVisibility(View.GONE);
                adapter.runningAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                avatarView.setAlpha(1f);
                zoomView.setVisibility(View.GONE);
                adapter.overlay.setVisibility(View.GONE);
                adapter.runningAnimator = null;
            }
        });

        set.start();
        adapter.runningAnimator = set;
    }
}
