/*
 * Closes the how-to dialog when its Ok button is pressed; nothing else happens on that click.
 */
package app.stories;

import android.content.DialogInterface;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(PhotoDownload home) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
