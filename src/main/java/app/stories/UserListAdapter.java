/*
 * Lists users with name, username, profile picture and, outside DP mode, a favourite marker.
 * Tapping a row opens the story screen, or in DP mode the profile-picture viewer. Outside DP mode,
 * ProfileExpandListener and FavouriteToggleListener are attached per row. animateOpen,
 * ThumbnailTarget, CollapseClickListener and ImageOpenClickListener all share startBounds,
 * scaleFactor, thumbnail, overlay, caption and runningAnimator, so the geometry an open computes
 * is what a close later reverses.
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
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;
import com.dorneria.storydownloaderforinstagram.model.User;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public DatabaseHelper database;
    public List<User> users;
    public RelativeLayout overlay;
    public TextView caption;
    public ContentValues values = new ContentValues();
    public boolean isDpMode;
    public ImageView expandedImage;
    /**
     * Length of the open and close animations, in milliseconds.
     */
    public int animDuration = 200;
    /**
     * Set by ThumbnailTarget just before animateOpen reads it.
     */
    public Bitmap thumbnail;
    /**
     * Final but changed in place by each animateOpen. It holds the thumb's rectangle in the
     * overlay's coordinates, widened to the final aspect ratio.
     */
    public final Rect startBounds = new Rect();
    /**
     * Non-null only while an open or close animation runs. Each animation's handlers reset it to
     * null.
     */
    public Animator runningAnimator;
    /**
     * Scale at which the enlarged image exactly covers startBounds. Close animations return to it.
     */
    public float scaleFactor;

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView profileImage, favIcon;
        public TextView nameText, usernameText;
        /**
         * Mirrors the bound user's favourite flag and is refreshed on every bind.
         */
        public boolean isFav = false;

        public UserViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txtname);
            usernameText = v.findViewById(R.id.txtusername);
            profileImage = v.findViewById(R.id.img_user);
            favIcon = v.findViewById(R.id.img_fav);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            if (!UserListAdapter.this.isDpMode) {
                // Only the overlay is hidden here; the enlarged image's own visibility is left
                // unchanged.
                if (UserListAdapter.this.expandedImage.isShown()) {
                    UserListAdapter.this.overlay.setVisibility(View.GONE);
                }
                intent = new Intent(UserListAdapter.this.activity, StoryActivity.class);
                // The position is read at tap time, so it reflects the row's current place in
                // users.
                intent.putExtra("username", UserListAdapter.this.users.get(getAdapterPosition()).getUsername());
                intent.putExtra("userid", UserListAdapter.this.users.get(getAdapterPosition()).getPk());
                intent.putExtra("isHighlight", false);
            } else {
                intent = new Intent(UserListAdapter.this.activity.getApplicationContext(), ImageViewActivity.class);
                intent.putExtra("url", UserListAdapter.this.users.get(getAdapterPosition()).getProfilePicUrl());
                intent.putExtra("username", UserListAdapter.this.users.get(getAdapterPosition()).getUsername());
                intent.putExtra("isDp", true);
                intent.putExtra("userid", UserListAdapter.this.users.get(getAdapterPosition()).getPk());
            }
            UserListAdapter.this.activity.startActivity(intent);
        }
    }

    public UserListAdapter(Activity activity, List<User> users, ImageView expandedImage, RelativeLayout overlay, TextView caption, DatabaseHelper database, boolean isDpMode) {
        this.activity = activity;
        this.users = users;
        this.expandedImage = expandedImage;
        this.overlay = overlay;
        this.caption = caption;
        this.database = database;
        this.isDpMode = isDpMode;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_user_listing, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // The holder's current position is used for every lookup, and the listeners capture it as
        // well.
        final int position = userViewHolder.getAdapterPosition();
        // Any failure while binding is swallowed, so a row may be left partly filled.
        try {
            userViewHolder.nameText.setText(this.users.get(position).getFullName());
            userViewHolder.usernameText.setText(this.users.get(position).getUsername());
            Glide.with(this.activity.getApplicationContext()).load(this.users.get(position).getProfilePicUrl()).into(userViewHolder.profileImage);
            if (this.isDpMode) {
                userViewHolder.favIcon.setVisibility(View.GONE);
            } else {
                if (this.users.get(position).isFav()) {
                    userViewHolder.isFav = true;
                    userViewHolder.favIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.fav_checked));
                } else {
                    userViewHolder.isFav = false;
                    userViewHolder.favIcon.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.fav_unchecked));
                }
            }
        } catch (Exception unused) {
        }
        // In DP mode no picture or star listeners are attached, so only the row tap acts.
        if (!this.isDpMode) {
            userViewHolder.profileImage.setOnClickListener(new ProfileExpandListener(this, userViewHolder, position));
            // Read on every bind; it is empty when no "userid" preference has been saved.
            String preference = AppUtils.getPreference(this.activity, "userid");
            userViewHolder.favIcon.setOnClickListener(new FavouriteToggleListener(this, userViewHolder, position, preference));
        }
    }

    /**
     * Needs thumbnail set and both views laid out. It measures the thumb and the overlay in the
     * overlay's own coordinates, then widens the start rectangle to the overlay's aspect ratio so
     * one uniform scale maps one rectangle onto the other.
     */
    public void animateOpen(ImageView imageView, ImageView thumbView) {
        imageView.setImageBitmap(this.thumbnail);
        Rect finalBounds = new Rect();
        Point point = new Point();
        thumbView.getGlobalVisibleRect(this.startBounds);
        // point receives the overlay's global offset, which the next two lines subtract.
        this.overlay.getGlobalVisibleRect(finalBounds, point);
        this.startBounds.offset(-point.x, -point.y);
        finalBounds.offset(-point.x, -point.y);
        float width = (float) finalBounds.width();
        float height = (float) finalBounds.height();
        float startWidth = (float) this.startBounds.width();
        float startHeight = (float) this.startBounds.height();
        // Take an overlay of 1000x2000 and a thumb of 100x100. The test 0.5 > 1 fails, so
        // scaleFactor is 100/1000 = 0.1 and deltaHeight is (0.1*2000 - 100)/2 = 50. The start
        // grows to 100x200, the same 1:2 shape. An overlay wider than the thumb pads left and
        // right instead.
        if (width / height > startWidth / startHeight) {
            this.scaleFactor = startHeight / finalBounds.height();
            float deltaWidth = ((width * this.scaleFactor) - ((float) this.startBounds.width())) / 2.0f;
            this.startBounds.left = (int) (this.startBounds.left - deltaWidth);
            this.startBounds.right = (int) (this.startBounds.right + deltaWidth);
        } else {
            this.scaleFactor = startWidth / finalBounds.width();
            float deltaHeight = ((this.scaleFactor * height) - ((float) this.startBounds.height())) / 2.0f;
            this.startBounds.top = (int) (this.startBounds.top - deltaHeight);
            this.startBounds.bottom = (int) (this.startBounds.bottom + deltaHeight);
        }
        // These views are shown before the animation starts, so the first frame is already
        // visible.
        this.overlay.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        this.caption.setVisibility(View.VISIBLE);
        // A top-left pivot makes X and Y the image's top-left corner while scaled.
        // CollapseClickListener relies on this too.
        imageView.setPivotX(0.0f);
        imageView.setPivotY(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves from the start to the final bounds while scaling from scaleFactor to 1.
        animatorSet.play(ObjectAnimator.ofFloat(imageView, View.X, this.startBounds.left, finalBounds.left)).with(ObjectAnimator.ofFloat(imageView, View.Y, this.startBounds.top, finalBounds.top)).with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, this.scaleFactor, 1.0f)).with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, this.scaleFactor, 1.0f));
        animatorSet.setDuration((long) this.animDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                UserListAdapter.this.runningAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                UserListAdapter.this.runningAnimator = null;
            }
        });
        animatorSet.start();
        // Stored so a collapse or another open can cancel it midway.
        this.runningAnimator = animatorSet;
    }
}
