/*
 * Starts the same loginWithFb activity as the fb listener, differing only in the "type" extra, set
 * here to "instagram". Calling overridePendingTransition right after startActivity applies the
 * left_in and left_out animations.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.LoginActivity;
import com.dorneria.storydownloaderforinstagram.loginWithFb;

public class InstagramLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public InstagramLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent registerActivity = new Intent(activity, loginWithFb.class);
        registerActivity.putExtra("type","instagram");
        activity.startActivity(registerActivity);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
