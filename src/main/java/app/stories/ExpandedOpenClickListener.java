/*
 * Opens the chosen favourite's profile picture in ImageViewActivity and closes
 * FavoriteUserAdapter's zoom overlay at once, without animating.
 */
package app.stories;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;

public class ExpandedOpenClickListener implements View.OnClickListener {
    public final FavoriteUserAdapter adapter;
    public final String url;
    public final String username;
    public final String userIdValue;
    public final ImageView avatarView;
    public final ImageView zoomView;

    public ExpandedOpenClickListener(FavoriteUserAdapter adapter, String url, String username, String userIdValue, ImageView avatarView, ImageView zoomView) {
        this.adapter = adapter;
        this.url = url;
        this.username = username;
        this.userIdValue = userIdValue;
        this.avatarView = avatarView;
        this.zoomView = zoomView;
    }

    @Override
    public void onClick(View view) {
        // Uses the same extras as DpOpenClickListener: the picture URL, the username, the uid and
        // isDp set to true. The intent is built on the application context but started from the
        // activity.
        Intent intent = new Intent(adapter.activity.getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("username", username);
        intent.putExtra("isDp", true);
        intent.putExtra("userid", userIdValue);
        adapter.activity.startActivity(intent);
        // Puts the avatar back to full opacity and hides the zoom view and the overlay. It drops
        // runningAnimator without cancelling it.
        avatarView.setAlpha(1f);
        zoomView.setVisibility(View.GONE);
        adapter.overlay.setVisibility(View.GONE);
        adapter.runningAnimator = null;
    }
}
