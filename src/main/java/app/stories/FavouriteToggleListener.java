/*
 * Toggles a listed user in and out of the favourites table, with the holder's isFav flag choosing
 * the direction. Adding inserts the user's id, names, picture URL and status, and keeps the
 * returned row id on the user; removing deletes the row by that id. Both directions update the
 * user object, the holder flag and the icon together so they stay in step.
 */
package app.stories;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorneria.storydownloaderforinstagram.R;

public class FavouriteToggleListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final UserListAdapter.UserViewHolder holder;
    public final int position;
    public final String status;
    public FavouriteToggleListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder,
                                   int position, String status) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.status = status;
    }
    @Override
    public void onClick(View v) {
        if (!holder.isFav) {
            // The adapter's shared values object is reused, and the same five keys are overwritten
            // on each add, so no field from an earlier add carries over.
            adapter.values.put("uid", adapter.users.get(position).getPk());
            adapter.values.put("name", adapter.users.get(position).getFullName());
            adapter.values.put("username", adapter.users.get(position).getUsername());
            adapter.values.put("dp", adapter.users.get(position).getProfilePicUrl());
            adapter.values.put("status", status);
            long id = adapter.database.insertFavorite(adapter.values);
            adapter.users.get(position).setFav(true);
            adapter.users.get(position).setDbID(id);
            holder.isFav = true;
            holder.favIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.fav_checked));
        } else {
            adapter.database.execSql("delete from fav where id = '" + adapter.users.get(position).getDbID() + "'");
            adapter.users.get(position).setFav(false);
            holder.isFav = false;
            holder.favIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.fav_unchecked));
        }
    }
}
