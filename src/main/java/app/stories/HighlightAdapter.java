/*
 * Shows a list of Tray entries as tiles with a title and a cover image, and opens StoryActivity
 * for the tapped tile. The showHighlights flag given at construction is sent as the isHighlight
 * extra, and the tray's title and id are sent as the username and userid extras. Covers are loaded
 * with Glide only when the cropped cover URL starts with http.
 */
package app.stories;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.StoryActivity;
import com.dorneria.storydownloaderforinstagram.model.Tray;

import java.util.List;

public class HighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Forwarded unchanged as isHighlight on every launch.
     */
    public boolean showHighlights;
    public List<Tray> trays;

    public HighlightAdapter(Activity activity, List<Tray> trays, boolean showHighlights) {
        this.trays = trays;
        this.activity = activity;
        this.showHighlights = showHighlights;
    }

    @Override
    public int getItemCount() {
        return trays.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HighlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_highlight_story, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder highlightViewHolder = (HighlightViewHolder) holder;
        // Looks the tray up through the holder's getAdapterPosition() index, not the position argument.
        Tray tray = trays.get(highlightViewHolder.getAdapterPosition());
        highlightViewHolder.titleView.setText(tray.getTitle());
        // If any call in the getter chain throws, including a NullPointerException on a null
        // result, it is caught and the cover is not loaded; the title is already set.
        try {
            // A URL without the http prefix loads nothing into the cover view.
            if (tray.getCoverMediaNew().getCroppedImageVersion().getUrl().startsWith("http")) {
                Glide.with(activity).load(tray.getCoverMediaNew().getCroppedImageVersion().getUrl()).into(highlightViewHolder.coverView);
            }
        } catch (Exception e2) {
            e2.getStackTrace();
        }
    }

    public class HighlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView coverView;
        public TextView titleView;
        public LinearLayout frameLayout;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            this.coverView = itemView.findViewById(R.id.highlight_image);
            this.titleView = itemView.findViewById(R.id.highlight_text);
            this.frameLayout = itemView.findViewById(R.id.framelayout);
            // Only the frame layout is registered, and onClick checks its id again before
            // launching.
            this.frameLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (R.id.framelayout == view.getId()) {
                Intent intent = new Intent(activity, StoryActivity.class);
                intent.putExtra("isHighlight", showHighlights);
                // The tray's title goes under the username key and its id under userid, the same
                // keys FavoriteUserAdapter fills with account data.
                intent.putExtra("username", trays.get(getAdapterPosition()).getTitle());
                intent.putExtra("userid", trays.get(getAdapterPosition()).getId());
                activity.startActivity(intent);
            }
        }
    }
}
