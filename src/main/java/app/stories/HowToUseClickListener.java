/*
 * Shows a dialog built from the alert_use_app layout, titled How To Download, whose Ok button only
 * dismisses it.
 */
package app.stories;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;
import com.dorneria.storydownloaderforinstagram.R;

public class HowToUseClickListener implements View.OnClickListener {
    public final PhotoDownload download;

    public HowToUseClickListener(PhotoDownload download) {
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        // PhotoDownload serves as both the context and the inflater, so the dialog belongs to that
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(download);
        View view = download.getLayoutInflater().inflate(R.layout.alert_use_app,null);
        builder.setView(view);
        builder.setTitle("How To Download");
        builder.setPositiveButton("Ok", new DismissDialogListener(download));
        try {
            builder.create().show();
        } catch (Exception e) {

        }
    }
}
