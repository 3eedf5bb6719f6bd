/*
 * Click handler that closes a dialog; the activity argument is not kept, and the isShowing check
 * makes a click on an already closed dialog do nothing.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.dorneria.storydownloaderforinstagram.activities.SplashActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(SplashActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
