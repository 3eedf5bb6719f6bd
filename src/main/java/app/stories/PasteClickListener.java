/*
 * Copies the text of the clipboard's first item into the link input field.
 */
package app.stories;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;

public class PasteClickListener implements View.OnClickListener {
    public final PhotoDownload download;
    public PasteClickListener(PhotoDownload download) {
        this.download = download;
    }
    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) download.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text stays empty when there is no primary clip or reading it throws, including a
        // clip with no text, so pressing paste then clears the field.
        String pasteData = "";
        if (clipboard.hasPrimaryClip()) {
            try {
                pasteData = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            } catch (Exception e) {
            }
        }
        download.linkInput.setText(pasteData);
    }
}
