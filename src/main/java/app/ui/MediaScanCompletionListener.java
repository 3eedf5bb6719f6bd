/*
 * Scan-finished callback for the video download task; it keeps neither the task nor the scan
 * result, so a completed scan causes no further action.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanCompletionListener(VideoActivityNew.DownloadVideoTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
