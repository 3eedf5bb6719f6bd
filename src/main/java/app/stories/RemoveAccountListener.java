/*
 * Asks the user to confirm removal of the account in the tapped row. YES hands the row's logout id
 * to AccountDeleteListener, and NO closes the dialog.
 */
package app.stories;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class RemoveAccountListener implements View.OnClickListener {
    public final int position;
    public final AccountListAdapter adapter;

    public RemoveAccountListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = adapter.activity;
        // These are read when the icon is tapped, using the position captured at bind time.
        final String logoutID = adapter.accounts.get(position).logoutId;
        final String username = adapter.accounts.get(position).username;
        AlertDialog.Builder logout = new AlertDialog.Builder(activity);
        logout.setMessage("Are you sure want to remove " + username + " ?");
        logout.setTitle("Remove");
        logout.setPositiveButton("YES", new AccountDeleteListener(adapter, logoutID, activity));
        logout.setNegativeButton("NO", new CancelDialogListener(adapter));
        logout.create().show();
    }
}
