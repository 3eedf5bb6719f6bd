/*
 * Opens the PhotoDownload screen from the login activity. The left_in and left_out transition
 * takes effect because it is requested right after startActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.LoginActivity;

public class PhotoDownloadClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PhotoDownloadClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PhotoDownload.class));
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
