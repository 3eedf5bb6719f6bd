/*
 * Opens the tapped profile picture full screen in ImageViewActivity and closes UserListAdapter2's
 * zoom overlay without animating.
 */
package app.stories;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;

public class DpOpenClickListener implements View.OnClickListener {
    public final UserListAdapter2 adapter;
    public final String url;
    public final String username;
    public final String userIdValue;
    public final ImageView avatarView;
    public final ImageView zoomView;

    public DpOpenClickListener(UserListAdapter2 adapter, String url, String username, String userIdValue, ImageView avatarView, ImageView zoomView) {
        this.adapter = adapter;
        this.url = url;
        this.username = username;
        this.userIdValue = userIdValue;
        this.avatarView = avatarView;
        this.zoomView = zoomView;
    }

    @Override
    public void onClick(View view) {
        // The extras are the picture URL, the username, the uid and isDp set to true, the same
        // extras the row click in UserListAdapter2 sends in dp mode.
        Intent intent = new Intent(adapter.activity.getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("username", username);
        intent.putExtra("isDp", true);
        intent.putExtra("userid", userIdValue);
        adapter.activity.startActivity(intent);
        // Puts the avatar back to full opacity and hides the zoom view and the overlay. It drops
        // zoomAnimator, so a later zoom-out finds nothing to cancel.
        avatarView.setAlpha(1f);
        zoomView.setVisibility(View.GONE);
        adapter.overlayLayout.setVisibility(View.GONE);
        adapter.zoomAnimator = null;
    }
}
