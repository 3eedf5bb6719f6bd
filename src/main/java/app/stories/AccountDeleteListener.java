/*
 * Handles the confirmed removal of a stored account. It deletes the matching row, then either
 * switches to the first account still stored or, when none is left, wipes the database and
 * preferences and goes back to login. Both branches finish this activity and any running main
 * activity before starting the next screen.
 */
package app.stories;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dorneria.storydownloaderforinstagram.MainActivity;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.activities.LoginActivity;

public class AccountDeleteListener implements DialogInterface.OnClickListener {
    /**
     * Holds the logout id that RemoveAccountListener passes in; it is matched against the username
     * column.
     */
    public final String username;
    public final Activity activity;
    public final AccountListAdapter adapter;

    public AccountDeleteListener(AccountListAdapter adapter, String logoutID, Activity activity) {
        this.adapter = adapter;
        this.username = logoutID;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // sqlEscapeString quotes the value and doubles any single quote, so o'neil becomes
        // 'o''neil'.
        adapter.database.execSql("delete from accounts where username = " + DatabaseUtils.sqlEscapeString(String.valueOf(username)));
        Cursor res = adapter.database.query("select * from accounts");
        if (res != null && res.getCount() > 0) {
            // switch to the first account that is still stored
            res.moveToFirst();
            String USER_ID = res.getString(res.getColumnIndex("uid"));
            String SESSION_ID = res.getString(res.getColumnIndex("sessionid"));
            AppUtils.putString(activity, USER_ID, "userid");
            AppUtils.putString(activity, SESSION_ID, "sessionid");
            ApiClient.userId = USER_ID;
            ApiClient.sessionId = SESSION_ID;
            activity.finish();
            if (MainActivity.mainInstance != null) {
                MainActivity.mainInstance.finish();
            }
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            adapter.database.clearDB();
            activity.getSharedPreferences("INSTORYSAVER", Context.MODE_PRIVATE).edit().clear().commit();
            activity.finish();
            if (MainActivity.mainInstance != null) {
                MainActivity.mainInstance.finish();
            }
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
        // The cursor is closed after either branch; a null cursor takes the else branch and is
        // skipped here.
        if (res != null) res.close();
        dialog.dismiss();
    }
}
