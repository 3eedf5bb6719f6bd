/*
 * Shows a list of AccountRecord entries as rows with name, username, avatar and a favorite star,
 * and opens StoryActivity when a row is tapped. On each bind, the avatar gets an
 * AvatarClickListener and the star gets a FavoriteClickListener; both receive this adapter, the
 * holder and the row index. The public fields thumbnail, scale, startRect and runningAnimator hold
 * state for animateFromRect. That method draws thumbnail into the view it is given, so thumbnail
 * must be set before it is called.
 */
package app.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.StoryActivity;

import java.util.ArrayList;

public class FavoriteUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public ContentValues contentValues = new ContentValues();
    public DatabaseHelper databaseHelper;
    public ArrayList<AccountRecord> items;
    /**
     * Holds the zoom AnimatorSet while it runs; the set's listener sets this back to null on end
     * or cancel.
     */
    public Animator runningAnimator;
    public ArrayList<String> userIds;
    public Bitmap thumbnail;
    public ImageView thumbnailView;
    /**
     * Zoom animation length in milliseconds, passed to setDuration.
     */
    public int duration = 200;
    /**
     * Starting scale of the zoom, written by animateFromRect as the ratio between the thumbnail
     * bounds and the overlay bounds along whichever axis fits.
     */
    public float scale;
    /**
     * Reused on every zoom; holds the thumbnail bounds in overlay coordinates, stretched to the
     * overlay's aspect ratio.
     */
    public final Rect startRect = new Rect();
    public RelativeLayout overlay;
    public TextView label;

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatarView;
        public ImageView favoriteIcon;
        public TextView nameView;
        public TextView usernameView;
        public boolean isFavorite;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.favoriteIcon = itemView.findViewById(R.id.img_fav);
            this.avatarView = this.itemView.findViewById(R.id.img_user);
            this.isFavorite = false;
            this.nameView = this.itemView.findViewById(R.id.txtname);
            this.usernameView = this.itemView.findViewById(R.id.txtusername);
            // The whole row is the click target; taps on the avatar and the star go to the
            // listeners set in onBindViewHolder.
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row taps always send isHighlight false, unlike HighlightAdapter, which forwards its
            // flag.
            Intent intent = new Intent(activity, StoryActivity.class);
            // Reads the row through getAdapterPosition() at click time, so the extras match the item currently in
            // this row even after rebinding.
            intent.putExtra("username", items.get(getAdapterPosition()).username);
            intent.putExtra("userid", items.get(getAdapterPosition()).uid);
            intent.putExtra("isHighlight", false);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given lists themselves, not copies, so the caller's later changes to items are
     * what getItemCount and binding see.
     */
    public FavoriteUserAdapter(Activity activity, ArrayList<AccountRecord> items, DatabaseHelper databaseHelper, ArrayList<String> userIds, ImageView thumbnailView, RelativeLayout overlay, TextView label) {
        this.items = items;
        this.activity = activity;
        this.userIds = userIds;
        this.databaseHelper = databaseHelper;
        this.thumbnailView = thumbnailView;
        this.overlay = overlay;
        this.label = label;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_user_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder userViewholder = (UserViewHolder) holder;
        // Uses the holder's getAdapterPosition() index rather than the position argument; every list lookup below
        // goes through this value.
        int i = userViewholder.getAdapterPosition();
        userViewholder.nameView.setText(items.get(i).name);
        userViewholder.usernameView.setText(items.get(i).username);
        Glide.with(this.activity.getApplicationContext()).load(items.get(i).picUrl).into(userViewholder.avatarView);
        // The stored user id is read on each bind and handed to the favorite listener together
        // with the row index.
        final String userId = AppUtils.getPreference(this.activity, "userid");
        // The record's active flag sets both isFavorite and the star drawable, so a recycled
        // holder never keeps the previous item's state.
        if (items.get(i).active) {
            userViewholder.isFavorite = true;
            userViewholder.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.fav_checked));
        } else {
            userViewholder.isFavorite = false;
            userViewholder.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.fav_unchecked));
        }
        // New listeners are created on every bind and replace those from the holder's earlier
        // item.
        userViewholder.avatarView.setOnClickListener(new AvatarClickListener(this,userViewholder,i));
        userViewholder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this,userViewholder,i,userId));
    }

    // Zooms the expanded image from the thumbnail's on-screen bounds to the overlay's bounds.
    public void animateFromRect(ImageView expandedImageView, ImageView thumbImageView) {
        expandedImageView.setImageBitmap(this.thumbnail);
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        // Both rectangles are taken in global coordinates and then shifted by the overlay's global
        // offset, so the X and Y animations work from the overlay's origin.
        thumbImageView.getGlobalVisibleRect(this.startRect);
        this.overlay.getGlobalVisibleRect(finalBounds, globalOffset);
        this.startRect.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        // Compares aspect ratios to pick the axis that decides the scale. Example: an overlay of
        // 1000x2000 (ratio 0.5) against a 100x100 thumbnail (ratio 1.0) takes the else branch, so
        // scale = 100/1000 = 0.1. The scaled overlay height is then 200, deltaHeight = (200-100)/2
        // = 50, and the start rect grows 50 up and 50 down to 100x200, the overlay's shape.
        if (((float) finalBounds.width()) / ((float) finalBounds.height()) > ((float) this.startRect.width()) / ((float) this.startRect.height())) {
            // When the overlay is relatively wider, height sets the scale and the start rect is
            // widened by the same amount on both sides.
            this.scale = ((float) this.startRect.height()) / ((float) finalBounds.height());
            float startWidth = this.scale * ((float) finalBounds.width());
            float deltaWidth = (startWidth - ((float) this.startRect.width())) / 2.0f;
            this.startRect.left = (int) (this.startRect.left - deltaWidth);
            this.startRect.right = (int) (this.startRect.right + deltaWidth);
        } else {
            this.scale = ((float) this.startRect.width()) / ((float) finalBounds.width());
            float deltaHeight = ((this.scale * ((float) finalBounds.height())) - ((float) this.startRect.height())) / 2.0f;
            this.startRect.top = (int) (this.startRect.top - deltaHeight);
            this.startRect.bottom = (int) (this.startRect.bottom + deltaHeight);
        }
        this.overlay.setVisibility(View.VISIBLE);
        expandedImageView.setVisibility(View.VISIBLE);
        this.label.setVisibility(View.VISIBLE);
        // With the pivot at the top-left corner, scaling grows from the animated X/Y position, so
        // the start rect's corner stays where the thumbnail was.
        expandedImageView.setPivotX(0.0f);
        expandedImageView.setPivotY(0.0f);
        AnimatorSet set = new AnimatorSet();
        // Position and scale run together, from the adjusted start rect at the computed scale to
        // the overlay's bounds at full size.
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, (float) this.startRect.left, (float) finalBounds.left)).with(ObjectAnimator.ofFloat(expandedImageView, View.Y, (float) this.startRect.top, (float) finalBounds.top)).with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, this.scale, 1.0f)).with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, this.scale, 1.0f));
        set.setDuration((long) this.duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                runningAnimator = null;
            }
        });
        set.start();
        // Assigned after start(); the listener above clears it again.
        this.runningAnimator = set;
    }
}
