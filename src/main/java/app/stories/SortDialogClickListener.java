/*
 * Dialog confirm handler that saves the chosen sort option's label under the sorting key and
 * re-sorts the activity's trays when there are any.
 */
package app.stories;

import android.content.DialogInterface;

import com.dorneria.storydownloaderforinstagram.MainActivity;

public class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SortDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Default is saved as an empty value rather than its label.
            if (String.valueOf(activity.selectedSort.getText()).equalsIgnoreCase("Default")) {
                AppUtils.putString(this.activity, "", "sorting");
            } else {
                AppUtils.putString(this.activity, String.valueOf(activity.selectedSort.getText()), "sorting");
            }
        } catch (Exception ignored) {
        }
        // Failures while saving or sorting are caught, so the dialog is always dismissed.
        if (this.activity.trays.size() > 0) {
            try {
                activity.sortTrays();
            } catch (Exception ignored) {
            }
        }
        dialog.dismiss();
    }
}
