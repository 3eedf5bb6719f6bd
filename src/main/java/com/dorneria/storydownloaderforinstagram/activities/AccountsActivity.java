/*
 * Reads every row of the accounts table into snapshots holding uid, username, picture and session
 * id, then shows them through an adapter that also gets the database. A missing picture becomes an
 * empty string. The add button opens the login screen on top.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneria.storydownloaderforinstagram.R;

import app.stories.AccountListAdapter;
import app.stories.DatabaseHelper;
import app.stories.UserSnapshot;

import java.util.ArrayList;

/**
 * Stored accounts: pick one to switch, remove one, or add another through the login screen.
 */
public class AccountsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_accounts);
        getSupportActionBar().setTitle("Accounts");
        DatabaseHelper database = DatabaseHelper.getInstance(this);
        ArrayList<UserSnapshot> accounts = new ArrayList<>();
        Cursor res = database.query("select * from accounts");
        // A null cursor is treated like no rows and leaves an empty list.
        while (res != null && res.moveToNext()) {
            // The adapter removes an account by its logoutId from the username column.
            String username = res.getString(res.getColumnIndex("username"));
            String dp = res.getString(res.getColumnIndex("dp"));
            // The username fills two slots, the second being the one the adapter removes by; every
            // row gets 0 in the first slot, not a value from the table.
            accounts.add(new UserSnapshot(0, res.getString(res.getColumnIndex("uid")), username, username,
                    dp == null ? "" : dp, res.getString(res.getColumnIndex("sessionid"))));
        }
        if (res != null) {
            res.close();
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AccountListAdapter(this, accounts, database));
        findViewById(R.id.add_account).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }
}
