/*
 * Records the checked radio button on the activity as selectedSort, whose label
 * SortDialogClickListener reads when the dialog is confirmed.
 */
package app.stories;

import android.widget.RadioGroup;

import com.dorneria.storydownloaderforinstagram.MainActivity;

public class SortOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public SortOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectedSort = group.findViewById(checkedId);
    }
}
