package app.stories;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;

/**
 * Opens the full-screen image viewer for a profile picture, then resets the expanded-picture
 * overlay that UserListAdapter and CollapseClickListener manage.
 */
public class ImageOpenClickListener implements View.OnClickListener {
    public final ImageView profileImage, expandedImage;
    public final UserListAdapter adapter;
    public final String url, username, userId;

    public ImageOpenClickListener(UserListAdapter userListAdapter, String url, String username, String userId, ImageView profileImage, ImageView expandedImage) {
        this.adapter = userListAdapter;
        this.url = url;
        this.username = username;
        this.userId = userId;
        this.profileImage = profileImage;
        this.expandedImage = expandedImage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity.getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("url", this.url);
        intent.putExtra("username", this.username);
        // isDp true marks the image as a profile picture, and the user id travels with it.
        intent.putExtra("isDp", true);
        intent.putExtra("userid", this.userId);
        this.adapter.activity.startActivity(intent);
        // Resets the same state as the collapse animation's end handler, but at once and without
        // animating.
        this.profileImage.setAlpha(1.0f);
        this.expandedImage.setVisibility(View.GONE);
        this.adapter.overlay.setVisibility(View.GONE);
        this.adapter.runningAnimator = null;
    }
}
