/*
 * Queries the fav rows whose status equals the stored user id, turns each one into a record marked
 * as a favourite, and gives them, with the database and the zoom views, to an adapter. Up and back
 * both close the screen with a slide-right animation.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneria.storydownloaderforinstagram.R;

import java.util.ArrayList;

import app.stories.AccountRecord;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;
import app.stories.FavoriteUserAdapter;

/**
 * Lists the signed-in user's favourites; a row opens that person's stories.
 */
public class FavoritesActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ArrayList<AccountRecord> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Favourites");
        recyclerView = findViewById(R.id.rv_users);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DatabaseHelper db = DatabaseHelper.getInstance(this);
        // status holds the owning account's id, so only the signed-in account's favourites appear;
        // column positions match the reads below: 0 id, 1 name, 2 uid, 3 username, 4 dp.
        Cursor cursor = db.getReadableDatabase().rawQuery("select id, name, uid, username, dp from fav where status = ?", new String[]{AppUtils.getPreference(this, "userid")});
        while (cursor.moveToNext()) {
            items.add(new AccountRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), true));
        }
        cursor.close();
        // The adapter gets its own new empty list, and the zoom, overlay and caption views come
        // from this layout.
        recyclerView.setAdapter(new FavoriteUserAdapter(this, items, db, new ArrayList<>(), findViewById(R.id.img_zoom), findViewById(R.id.overlay), findViewById(R.id.txt_caption)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so this slide animation replaces the default exit
        // animation.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
