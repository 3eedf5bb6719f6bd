package app.stories;

import android.view.View;

import com.dorneria.storydownloaderforinstagram.StoryActivity;
import com.dorneria.storydownloaderforinstagram.model.ModelTray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the highlights tray. A successful body replaces the activity's trays and
 * puts a fresh HighlightAdapter on highlightsView. The view is hidden whenever the list ends up
 * empty.
 */
public class TrayCallback implements Callback<ModelTray> {

    public final StoryActivity activity;

    public TrayCallback(StoryActivity storyActivity) {
        this.activity = storyActivity;
    }

    @Override
    public void onFailure(Call<ModelTray> call, Throwable t) {
        // On failure the existing trays stay in place. activity.trays must already be non-null
        // here and below.
        if (activity.trays.size() == 0) {
            activity.highlightsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Call<ModelTray> call, Response<ModelTray> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.trays = response.body().getTray();
            activity.highlightAdapter = new HighlightAdapter(activity, activity.trays, true);
            activity.highlightsView.setAdapter(activity.highlightAdapter);
        }
        // This runs after success, after an error status and after an empty body alike.
        if (activity.trays.size() == 0) {
            activity.highlightsView.setVisibility(View.GONE);
        }
    }

}
