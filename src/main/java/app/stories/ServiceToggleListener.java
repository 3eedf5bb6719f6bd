/*
 * Starts or stops the service behind the screen's service intent when the switch flips, and stores
 * the new state under the service preference.
 */
package app.stories;

import android.widget.CompoundButton;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;

public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PhotoDownload download;
    public ServiceToggleListener(PhotoDownload download) {
        this.download = download;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        if (isOn) {
            download.startService(download.serviceIntent);
            AppUtils.putBoolean(download, true, "service");
        } else {
            // Turning off acts only when an intent is present; the saved flag then reads false.
            if (download.serviceIntent != null) {
                AppUtils.putBoolean(download, false, "service");
                download.stopService(download.serviceIntent);
            }
        }
    }
}
