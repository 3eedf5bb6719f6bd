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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.StoryActivity;
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;
import com.dorneria.storydownloaderforinstagram.model.Tray;

import java.util.List;

/**
 * Adapter for the user list; tapping an avatar zooms its picture into an overlay, tapping a row
 * opens that user's stories, or in dpMode opens the profile picture.
 */
public class UserListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Start scale of the last zoom-in, reused by the zoom-out so the image shrinks back to the
     * thumbnail's size.
     */
    public float zoomScale;
    public List<Tray> trays;
    public Activity activity;
    public RelativeLayout overlayLayout;
    /**
     * One ContentValues reused for every favorite insert; each insert overwrites all five keys, so
     * no stale value leaks between rows.
     */
    public ContentValues favValues = new ContentValues();
    public DatabaseHelper favDb;
    public Animator zoomAnimator;
    public int animDuration = 200;
    public boolean dpMode;
    /**
     * Thumbnail bounds in overlay coordinates, written by animateZoomIn and read later by
     * ZoomOutClickListener as the zoom-out target.
     */
    public final Rect thumbRect = new Rect();
    public ImageView zoomView;
    public TextView captionView;
    /**
     * Last bitmap delivered by AvatarLoadTarget; animateZoomIn shows whatever is stored here.
     */
    public Bitmap previewBitmap;
    public UserListAdapter2(Activity activity, List<Tray> trays, ImageView zoomView, RelativeLayout overlayLayout, TextView captionView, DatabaseHelper favDb, boolean dpMode) {
        this.activity = activity;
        this.trays = trays;
        this.zoomView = zoomView;
        this.overlayLayout = overlayLayout;
        this.captionView = captionView;
        this.favDb = favDb;
        this.dpMode = dpMode;
    }

    @Override
    public int getItemCount() {
        return this.trays.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every position is a user row; nothing fills any other row type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_user_listing, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0) {
            UserViewHolder holder = (UserViewHolder) viewHolder;
            // Position is read once here and captured by the click listeners below; if the list
            // changes without a rebind they act on the old index.
            final int position = holder.getAdapterPosition();
            // Any failure while filling the row is swallowed, leaving the row partly filled.
            try {
                holder.nameView.setText(trays.get(position).getUser().getFullName());
                holder.usernameView.setText(trays.get(position).getUser().getUsername());

                Glide.with(activity.getApplicationContext()).load(trays.get(position).getUser().getProfilePicUrl()).into(holder.avatarView);

                // In dpMode the favorite toggle is hidden and no avatar or favorite listeners are
                // set below.
                if (dpMode) {
                    holder.favView.setVisibility(View.GONE);
                } else {
                    if (trays.get(position).isFav()) {
                        // isFav on the holder mirrors the tray so the toggle knows whether to
                        // insert or delete.
                        holder.isFav = true;
                        holder.favView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fav_checked));
                    } else {
                        holder.isFav = false;
                        holder.favView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fav_unchecked));
                    }
                }
            } catch (Exception ignored) {
            }

            if (!dpMode) {
                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(zoomView != null){
                            final ImageView avatarView = holder.avatarView;
                            String profileUrl = trays.get(position).getUser().getProfilePicUrl();
                            String usernameText = trays.get(position).getUser().getUsername();
                            String uid = trays.get(position).getUser().getPk();
                            final ImageView zoomImageView = zoomView;

                            // Clear any running animation
                            if (zoomAnimator != null) {
                                zoomAnimator.cancel();
                                zoomAnimator = null;
                            }

                            // Load image
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(activity)
                                    .asBitmap()
                                    .load(profileUrl);
                                    // The zoom starts only once the full-size bitmap arrives,
                                    // through AvatarLoadTarget.onResourceReady.
                                    requestBuilder.into(new AvatarLoadTarget(UserListAdapter2.this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, zoomImageView, avatarView));


                            captionView.setOnClickListener(new DpOpenClickListener(UserListAdapter2.this, profileUrl, usernameText, uid, avatarView, zoomImageView));
                            // The zoom-out reads zoomScale when tapped, after this zoom-in has set it.
                            overlayLayout.setOnClickListener(new ZoomOutClickListener(UserListAdapter2.this, zoomImageView, zoomScale, avatarView));
                        }
                    }
                });

                // Stored in the favorite's status column, tying the favorite to the logged-in
                // user.
                final String userId = AppUtils.getPreference(activity, "userid");
                holder.favView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!holder.isFav) {
                            favValues.put("uid", trays.get(position).getUser().getPk());

                            favValues.put("name", trays.get(position).getUser().getFullName());
                            favValues.put("username", trays.get(position).getUser().getUsername());
                            favValues.put("dp", trays.get(position).getUser().getProfilePicUrl());
                            favValues.put("status", userId);
                            // The returned row id is kept on the tray so a later untoggle can
                            // delete exactly this row.
                            long insertFav = favDb.insertFavorite(favValues);
                            trays.get(position).setFav(true);
                            trays.get(position).setDbID(insertFav);
                            holder.isFav = true;
                            holder.favView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fav_checked));
                        } else {
                            favDb.execSql("delete from fav where id = '" + trays.get(position).getDbID() + "'");
                            trays.get(position).setFav(false);
                            holder.isFav = false;
                            holder.favView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.fav_unchecked));
                        }
                    }
                });
            }

        }
    }

    /**
     * Animates imageView from the on-screen bounds of the thumbnail thumbView to fill the
     * overlay, keeping the aspect ratio so nothing stretches.
     */
    public void animateZoomIn(ImageView imageView, ImageView thumbView){

        imageView.setImageBitmap(previewBitmap);
        // Calculate the starting and ending bounds for the zoomed-in image.
        // This step involves lots of math. Yay, math.
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // The start bounds are the global visible rectangle of the thumbnail,
        // and the final bounds are the global visible rectangle of the container
        // view. Also set the container view's offset as the origin for the
        // bounds, since that's the origin for the positioning animation
        // properties (X, Y).
        thumbView.getGlobalVisibleRect(thumbRect);
        // Also get the final bounds
        overlayLayout.getGlobalVisibleRect(finalBounds, globalOffset);
        // Adjust the start bounds to be the same aspect ratio as the final
        // bounds using the "center crop" technique. This prevents undesirable
        // stretching during the animation. Also calculate the start scaling
        // factor (the end scaling factor is always 1.0).
        thumbRect.offset(-globalOffset.x, -globalOffset.y);
        // Both rects are now relative to the overlay, whose origin is the origin for View.X and
        // View.Y.
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Compares aspect ratios, e.g. overlay 1080x1920 (0.5625) against thumbnail 100x100 (1.0):
        // the overlay is narrower, so the else branch scales by width.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) thumbRect.width() / thumbRect.height()) {
            // Extend start bounds horizontally
            startScale = (float) thumbRect.height() / finalBounds.height();
            // E.g. thumbnail 100 tall, overlay 1920 tall gives a start scale of about 0.052.
            zoomScale = startScale;
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - thumbRect.width()) / 2;
            thumbRect.left -= deltaWidth;
            thumbRect.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScale = (float) thumbRect.width() / finalBounds.width();
            zoomScale = startScale;
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - thumbRect.height()) / 2;
            thumbRect.top -= deltaHeight;
            thumbRect.bottom += deltaHeight;

        }

        // Show the zoomed-in view. When the animation begins, it will
        // position the zoomed-in view in the place of the thumbnail.
        overlayLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        captionView.setVisibility(View.VISIBLE);
        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-in view (the default
        // is the center of the view).
        imageView.setPivotX(0f);
        // Pivoting at the top-left makes scale and X/Y translation act on the same corner, so the
        // scaled image starts exactly on thumbRect.
        imageView.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator
                .ofFloat(imageView, View.X, thumbRect.left, finalBounds.left))
                .with(ObjectAnimator
                        .ofFloat(imageView, View.Y, thumbRect.top, finalBounds.top))
                .with(ObjectAnimator
                        .ofFloat(imageView, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator
                        .ofFloat(imageView, View.SCALE_Y, startScale, 1f));
        set.setDuration(animDuration);
        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                zoomAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                zoomAnimator = null;
            }
        });
        set.start();
        // Stored after start() so the next tap or the zoom-out can cancel this run.
        zoomAnimator = set;

    }

    /**
     * Row holder; a tap on the whole row opens stories, or the picture viewer in dpMode.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView, usernameView;
        public ImageView avatarView, favView;
        public boolean isFav = false;

        public UserViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.txtname);
            usernameView = itemView.findViewById(R.id.txtusername);
            avatarView = itemView.findViewById(R.id.img_user);
            itemView.setOnClickListener(this);
            favView = itemView.findViewById(R.id.img_fav);
        }

        @Override
        public void onClick(View view) {
            if (!dpMode) {
                // Hides the overlay if a zoom is showing, so it isn't left open over the list on
                // return.
                if(zoomView.isShown())
                {
                    overlayLayout.setVisibility(View.GONE);
                }

                Intent intent = new Intent(activity, StoryActivity.class);
                // getAdapterPosition() is read at click time, unlike the position captured in onBindViewHolder.
                intent.putExtra("username", trays.get(getAdapterPosition()).getUser().getUsername());
                intent.putExtra("userid", trays.get(getAdapterPosition()).getUser().getPk());
                intent.putExtra("isHighlight", false);

                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), ImageViewActivity.class);
                intent.putExtra("url", trays.get(getAdapterPosition()).getUser().getProfilePicUrl());
                intent.putExtra("username", trays.get(getAdapterPosition()).getUser().getUsername());
                intent.putExtra("isDp", true);
                intent.putExtra("userid", trays.get(getAdapterPosition()).getUser().getPk());
                activity.startActivity(intent);
            }
        }
    }
}
