/*
 * Restarts the activity's videoView each time playback finishes, so the video plays in a loop.
 */
package app.ui;

import android.media.MediaPlayer;

import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoActivityNew activity;

    public VideoCompletionListener(VideoActivityNew activity) {
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
