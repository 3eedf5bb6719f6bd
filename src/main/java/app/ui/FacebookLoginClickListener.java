/*
 * Opens the loginWithFb activity with the extra "type" set to "fb". It then replaces the default
 * transition with left_in and left_out; overridePendingTransition must follow startActivity to
 * apply to that launch.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.LoginActivity;
import com.dorneria.storydownloaderforinstagram.loginWithFb;

public class FacebookLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent registerActivity = new Intent(activity, loginWithFb.class);
        registerActivity.putExtra("type","fb");
        activity.startActivity(registerActivity);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
