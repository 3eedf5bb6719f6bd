/*
 * Handles a tap on a favourite-list avatar. It reads the row's picture URL, username and uid from
 * the adapter's items and cancels any running zoom. It then loads the full picture into the
 * adapter's zoom view, and the load callback starts the zoom. Finally it rebinds the label and
 * overlay listeners to this row.
 */
package app.stories;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

public class AvatarClickListener implements View.OnClickListener {
    public final int position;
    public final FavoriteUserAdapter.UserViewHolder holder;
    public final FavoriteUserAdapter adapter;

    /**
     * The position is fixed at construction, and onClick reads adapter.items at that index.
     */
    public AvatarClickListener(FavoriteUserAdapter adapter, FavoriteUserAdapter.UserViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the adapter has no zoom view.
        if (adapter.thumbnailView != null) {
            final ImageView avatarView = holder.avatarView;
            String profileUrl = adapter.items.get(position).picUrl;
            String usernameText = adapter.items.get(position).username;
            String uid = adapter.items.get(position).uid;
            final ImageView zoomImageView = adapter.thumbnailView;

            // Clear any running animation
            if (adapter.runningAnimator != null) {
                adapter.runningAnimator.cancel();
                adapter.runningAnimator = null;
            }

            // Load image
            RequestBuilder<Bitmap> requestBuilder = Glide.with(adapter.activity)
                    .asBitmap()
                    .load(profileUrl);
            // SIZE_ORIGINAL requests the picture at its full size; ThumbLoadTarget starts the
            // animation once the bitmap is ready.
            requestBuilder.into(new ThumbLoadTarget(adapter, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, zoomImageView, avatarView));


            adapter.label.setOnClickListener(new ExpandedOpenClickListener(adapter, profileUrl, usernameText, uid, avatarView, zoomImageView));
            // The zoom-out reads adapter.scale when tapped, after this zoom-in has set it.
            adapter.overlay.setOnClickListener(new ZoomOutAltClickListener(adapter, zoomImageView, adapter.scale, avatarView));
        }
    }
}
