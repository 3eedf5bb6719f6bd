/*
 * Download button handler for the PhotoDownload screen. It hides the keyboard, stores the trimmed
 * link on the activity, checks the connection and the link, then starts a DownloadTask on that
 * activity.
 */
package app.stories;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;

public class DownloadClickListener implements View.OnClickListener {
    public final PhotoDownload activity;

    public DownloadClickListener(PhotoDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A window token is needed to hide the soft keyboard, and only a focused view provides
        // one; with nothing focused, this step is skipped.
        View check = activity.getCurrentFocus();
        if (check != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(check.getWindowToken(), 0);
        }
        PhotoDownload photoDownload = activity;
        photoDownload.link = photoDownload.linkInput.getText().toString().trim();
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "Internet is not working, Make sure that you have active internet connection", Toast.LENGTH_LONG).show();
        } else if (activity.link.equals("")) {
            activity.linkInput.setError("Please enter the link");
        } else if (activity.link.contains("http")) {
            activity.linkInput.getText().clear();
            activity.new DownloadTask().execute(activity.link);
        } else {
            activity.linkInput.setError("This link is not valid for download");
        }
    }
}
