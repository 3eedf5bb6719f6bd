/*
 * Hides the video activity's progress bar once the MediaPlayer has prepared the source; it does
 * not start playback itself.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {


    public final VideoActivityNew activity;

    public VideoPreparedListener(VideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
