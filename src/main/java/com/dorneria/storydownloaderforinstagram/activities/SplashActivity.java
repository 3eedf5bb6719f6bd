/*
 * Launch screen that prepares the database from assets and then routes by network and stored
 * sign-in. Offline, it shows a no-internet dialog and stays open. Online, it opens the feed when
 * both saved ids are non-empty, opens the login screen when either is empty, and then finishes
 * itself.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorneria.storydownloaderforinstagram.MainActivity;
import com.dorneria.storydownloaderforinstagram.R;

import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;
import app.ui.DialogDismissClickListener;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // A failed copy is only logged, and routing goes on regardless.
            DatabaseHelper.getInstance(this).copyDatabaseFromAssets();
        } catch (Exception e) {
            Log.e("Err", e.toString());
        }
        // Without network the screen stays with a dialog whose button only closes it.
        if (!AppUtils.isNetworkAvailable(this)) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_no_internet);
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialog.show();
            return;
        }
        String userId = AppUtils.getPreference(this, "userid");
        String sessionId = AppUtils.getPreference(this, "sessionid");
        if (!userId.isEmpty() && !sessionId.isEmpty()) {
            // Both saved ids are put into ApiClient's static fields before the feed is started.
            ApiClient.userId = userId;
            ApiClient.sessionId = sessionId;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing keeps the splash out of the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
