/*
 * Runs a fresh RepostVideoTask from the video activity when AppUtils reports network access, and
 * shows the no-internet toast instead when it does not; the check runs on every click.
 */
package app.ui;

import android.view.View;

import app.stories.AppUtils;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class VideoRepostClickListener implements View.OnClickListener {
    public final VideoActivityNew activity;

    public VideoRepostClickListener(VideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity))
            activity.new RepostVideoTask().execute();
        else AppUtils.showToast(activity, activity.getString(R.string.no_internet));
    }
}
