/*
 * Uses the same network check as the download and repost listeners but starts the activity's
 * ShareVideoTask; with no network only the no-internet toast appears and no task is created.
 */
package app.ui;

import android.view.View;

import app.stories.AppUtils;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class VideoShareClickListener implements View.OnClickListener {
    public final VideoActivityNew activity;

    public VideoShareClickListener(VideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity))
            activity.new ShareVideoTask().execute();
        else AppUtils.showToast(activity, activity.getString(R.string.no_internet));
    }
}
