/*
 * Reverses the profile-picture expand animation. On a click it cancels whatever animation the
 * adapter is running, hides the caption, then moves and scales the enlarged image back to the
 * adapter's startBounds and scaleFactor. UserListAdapter.animateOpen fills those two fields, so it
 * must have run before this click means anything. Whether the animation ends or is cancelled, the
 * small profile image becomes opaque again, the enlarged image and the overlay are hidden, and
 * runningAnimator is cleared.
 */
package app.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class CollapseClickListener implements View.OnClickListener {
    public final ImageView imageView, profileImage;
    public final float targetScale;
    public final UserListAdapter adapter;

    public CollapseClickListener(UserListAdapter userListAdapter, ImageView imageView, float targetScale, ImageView profileImage) {
        this.adapter = userListAdapter;
        this.imageView = imageView;
        this.targetScale = targetScale;
        this.profileImage = profileImage;
    }

    @Override
    public void onClick(View view) {
        // runningAnimator is the adapter-wide handle that lets an open and a close interrupt each
        // other.
        Animator animator = this.adapter.runningAnimator;
        if (animator != null) {
            // Cancelling fires that animator's own cancel handler, which nulls the field. The
            // field is set again once the new set starts.
            animator.cancel();
        }
        this.adapter.caption.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each ObjectAnimator gets only an end value, so it animates from the image's current X, Y
        // and scale. A close that interrupts an open therefore continues smoothly from mid-flight.
        // The scale pivot was set to the top-left in animateOpen, so X and Y line up with the
        // bounds' left and top.
        animatorSet.play(ObjectAnimator.ofFloat(this.imageView, View.X, this.adapter.startBounds.left)).with(ObjectAnimator.ofFloat(this.imageView, View.Y, this.adapter.startBounds.top)).with(ObjectAnimator.ofFloat(this.imageView, View.SCALE_X, this.adapter.scaleFactor)).with(ObjectAnimator.ofFloat(this.imageView, View.SCALE_Y, this.adapter.scaleFactor));
        // animDuration is in milliseconds, 200 by default.
        animatorSet.setDuration((long) this.adapter.animDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                CollapseClickListener.this.profileImage.setAlpha(1.0f);
                CollapseClickListener.this.imageView.setVisibility(View.GONE);
                CollapseClickListener.this.adapter.overlay.setVisibility(View.GONE);
                CollapseClickListener.this.adapter.runningAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                CollapseClickListener.this.profileImage.setAlpha(1.0f);
                CollapseClickListener.this.imageView.setVisibility(View.GONE);
                CollapseClickListener.this.adapter.overlay.setVisibility(View.GONE);
                CollapseClickListener.this.adapter.runningAnimator = null;
            }
        });
        animatorSet.start();
        // Stored after start so a later open or close can cancel this set.
        this.adapter.runningAnimator = animatorSet;
    }
}
