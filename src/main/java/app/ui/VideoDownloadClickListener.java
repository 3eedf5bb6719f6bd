/*
 * Starts a new DownloadVideoTask, an inner class of the activity, only when AppUtils reports a
 * network; otherwise it shows the no-internet toast. Each click builds a fresh task object.
 */
package app.ui;

import android.view.View;

import app.stories.AppUtils;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class VideoDownloadClickListener implements View.OnClickListener {
    public final VideoActivityNew activity;

    public VideoDownloadClickListener(VideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity))
            activity.new DownloadVideoTask().execute();
        else AppUtils.showToast(activity, activity.getString(R.string.no_internet));

    }
}
