/*
 * Binds each story item to a thumbnail, a video badge and a relative age. A tap opens the image
 * viewer or the video player for that item. An item counts as an image when it has no video
 * versions, and that one test drives both the badge shown and the screen opened.
 */
package app.stories;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.ImageViewActivity;
import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;
import com.dorneria.storydownloaderforinstagram.customview.CustomTextview;
import com.dorneria.storydownloaderforinstagram.model.Item;

import java.util.List;

public class StoryListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<Item> items;
    /**
     * Holds the last image URL opened; it is set just before the image viewer starts.
     */
    public String selectedUrl;
    public String username;

    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView storyImage, videoIcon;
        public CustomTextview timeAgoText;

        public StoryViewHolder(View view) {
            super(view);
            storyImage = view.findViewById(R.id.img_story);
            videoIcon = view.findViewById(R.id.img_video);
            timeAgoText = view.findViewById(R.id.time_ago);
            // Only the picture is clickable, so onClick's id check matches just that view.
            storyImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.img_story == id) {
                int position = getAdapterPosition();
                if (items.get(position).getVideoVersions() == null) {
                    // The first image candidate is the one opened full-screen, while video covers
                    // in onBindViewHolder use the last candidate.
                    selectedUrl = items.get(position).getImageVersion().getCandidates().get(0).getUrl();
                    Intent intent = new Intent(StoryListAdapter.this.activity.getApplicationContext(), ImageViewActivity.class);
                    intent.putExtra("url", StoryListAdapter.this.selectedUrl);
                    intent.putExtra("username", StoryListAdapter.this.username);
                    // isDp false marks this as a story image, so no user id is sent.
                    intent.putExtra("isDp", false);
                    StoryListAdapter.this.activity.startActivity(intent);
                } else {
                    // The first video version is handed to the player.
                    String url = items.get(position).getVideoVersions().get(0).getUrl();
                    Intent intent = new Intent(StoryListAdapter.this.activity.getApplicationContext(), VideoActivityNew.class);
                    intent.putExtra("url", url);
                    intent.putExtra("username", StoryListAdapter.this.username);
                    StoryListAdapter.this.activity.startActivity(intent);
                }
                // Called right after startActivity so the slide animation applies to the screen
                // just launched.
                StoryListAdapter.this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        }
    }

    public StoryListAdapter(Activity activity, List<Item> items, String username) {
        this.activity = activity;
        this.items = items;
        this.username = username;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_user_story, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        // The position is taken from the holder rather than from the i parameter.
        int position = storyViewHolder.getAdapterPosition();
        // Stays null when takenAt is zero, negative or later than now, and setText(null) then
        // clears the label.
        String timeAgo = null;
        if (this.items.get(position).getVideoVersions() == null) {
            storyViewHolder.videoIcon.setVisibility(View.GONE);
            Glide.with(this.activity.getApplicationContext()).load(this.items.get(position).getImageVersion().getCandidates().get(0).getUrl()).into(storyViewHolder.storyImage);
        } else {
            // Video items use the last image candidate as their cover.
            Glide.with(this.activity.getApplicationContext()).load(this.items.get(position).getImageVersion().getCandidates().get(this.items.get(position).getImageVersion().getCandidates().size() - 1).getUrl()).into(storyViewHolder.storyImage);
            storyViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        CustomTextview customTextview = storyViewHolder.timeAgoText;
        long takenAt = this.items.get(position).getTakenAt();
        // timestamps given in seconds are converted to milliseconds
        if (((float) takenAt) < 1.0E12f) {
            // For example, a takenAt of 5,000 becomes 5,000,000.
            takenAt *= 1000;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (takenAt <= currentTimeMillis && takenAt > 0) {
            // The difference is in milliseconds and is held as a float for the threshold tests
            // below.
            float elapsed = (float) (currentTimeMillis - takenAt);
            if (elapsed < 60000.0f) {
                timeAgo = "Just now";
            } else if (elapsed < 120000.0f) {
                timeAgo = "1 minute ago";
            } else if (elapsed < 3000000.0f) {
                // Covers 2 to 50 minutes. For example, 150,000 ms is 2.5 minutes, which Math.round
                // turns into "3 minutes ago".
                timeAgo = Math.round(elapsed / 60000.0f) + " minutes ago";
            } else if (elapsed < 5400000.0f) {
                // Covers 50 to 90 minutes, so 50-minute and 89-minute ages both read "1 hour ago".
                timeAgo = "1 hour ago";
            } else if (elapsed < 8.64E7f) {
                // Covers 90 minutes to 24 hours. 5,400,000 / 3,600,000 = 1.5, which rounds to "2
                // hours ago".
                timeAgo = Math.round(elapsed / 3600000.0f) + " hours ago";
            } else if (elapsed < 1.728E8f) {
                // Covers 24 to 48 hours.
                timeAgo = "1d ago";
            } else if (elapsed < 6.048E8f) {
                // Covers 2 to 7 days. For example, 6.5 days rounds to "7d ago".
                timeAgo = Math.round(elapsed / 8.64E7f) + "d ago";
            } else {
                // From 7 days upward. For example, 10 days is 1.43 weeks, which rounds to "1w
                // ago".
                timeAgo = Math.round(elapsed / 6.048E8f) + "w ago";
            }
        }
        customTextview.setText(timeAgo);
    }
}
