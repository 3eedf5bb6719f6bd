/*
 * Opens the expanded view of a user's profile picture. It loads the full-size image into the
 * adapter's shared expanded image view, sets the caption to open the picture and sets the overlay
 * to collapse it. The row's small image is passed to both so that the target and the collapse step
 * can refer to it.
 */
package app.stories;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class ProfileExpandListener implements View.OnClickListener {

    public final UserListAdapter.UserViewHolder holder;
    public final UserListAdapter adapter;
    public final int position;

    public ProfileExpandListener(UserListAdapter adapter,
                                 UserListAdapter.UserViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the adapter has no expanded view to show the image in.
        if (adapter.expandedImage == null) return;
        final ImageView profileImage = holder.profileImage;
        final String picUrl = adapter.users.get(position).getProfilePicUrl();
        final String username = adapter.users.get(position).getUsername();
        final String userId = adapter.users.get(position).getPk();
        final ImageView expandedImage = adapter.expandedImage;
        // Any animation still running from an earlier expand or collapse is cancelled first, so it
        // does not keep acting on the view while the new image loads.
        if (adapter.runningAnimator != null) {
            adapter.runningAnimator.cancel();
            adapter.runningAnimator = null;
        }
        Glide.with(adapter.activity).asBitmap().load(picUrl).into(new ThumbnailTarget(adapter, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, expandedImage, profileImage));
        adapter.caption.setOnClickListener(new ImageOpenClickListener(adapter, picUrl, username, userId, profileImage, expandedImage));
        adapter.overlay.setOnClickListener(new CollapseClickListener(adapter, expandedImage,adapter.scaleFactor, profileImage));
    }
}
