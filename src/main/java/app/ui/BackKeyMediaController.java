/*
 * Routes the back key to the video activity instead of letting MediaController handle it. The
 * key-down is consumed with no action and the key-up calls onBackPressed, so each back press
 * triggers it once. Other keys, and other actions of the back key, go to MediaController's own
 * dispatch.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

import com.dorneria.storydownloaderforinstagram.activities.VideoActivityNew;

public class BackKeyMediaController extends MediaController {

        public final VideoActivityNew activity;

        public BackKeyMediaController(VideoActivityNew activity, Context c) {
            super(c);
            this.activity = activity;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    return true;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    activity.onBackPressed();

                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }

}
