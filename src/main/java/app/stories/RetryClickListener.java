/*
 * Retry handler for the main screen. It hides the refresh text; if the network is up, it shows the
 * progress bar and calls fetchFeed and fetchUserInfo, otherwise it shows the refresh text again
 * with a no-internet toast.
 */
package app.stories;

import android.view.View;

import com.dorneria.storydownloaderforinstagram.MainActivity;
import com.dorneria.storydownloaderforinstagram.R;

public class RetryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshText.setVisibility(View.GONE);
        if (AppUtils.isNetworkAvailable(activity)) {
            // isLoaded is cleared and the list hidden before both fetches are started.
            this.activity.isLoaded = false;
            activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.recyclerView.setVisibility(View.GONE);
            this.activity.fetchFeed();
            this.activity.fetchUserInfo();
            return;
        }
        this.activity.recyclerView.setVisibility(View.GONE);
        this.activity.refreshText.setVisibility(View.VISIBLE);
        AppUtils.showToast(this.activity, this.activity.getString(R.string.no_internet));
    }

}
