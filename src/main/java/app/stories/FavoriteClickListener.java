/*
 * Toggles a favourite-list row on or off. Adding it writes the item's uid, name, username, picture
 * URL and the given userId (as status) to the favourites database. It keeps the returned row id on
 * the item and takes the uid out of adapter.userIds. Removing it deletes that row by id and puts
 * the uid back.
 */
package app.stories;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorneria.storydownloaderforinstagram.R;

public class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteUserAdapter adapter;
    public final String userId;
    public final FavoriteUserAdapter.UserViewHolder holder;
    public final int position;

    public FavoriteClickListener(FavoriteUserAdapter adapter, FavoriteUserAdapter.UserViewHolder holder, int position, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {

        // The tap's direction comes from holder.isFavorite, not from the item's active flag.
        if (!holder.isFavorite) {
            // adapter.contentValues is shared by all rows, and every key is overwritten before
            // each insert.
            adapter.contentValues.put("uid", adapter.items.get(position).uid);
            adapter.contentValues.put("name", adapter.items.get(position).name);
            adapter.contentValues.put("username", adapter.items.get(position).username);
            adapter.contentValues.put("dp", adapter.items.get(position).picUrl);
            adapter.contentValues.put("status", userId);
            // The returned row id is kept so a later tap can delete this row; for example, id 7
            // becomes "delete from fav where id = '7'".
            int insertFav = (int) adapter.databaseHelper.insertFavorite(adapter.contentValues);
            adapter.items.get(position).active = true;
            adapter.items.get(position).id = insertFav;
            holder.isFavorite = true;
            holder.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.fav_checked));
            adapter.userIds.remove(adapter.items.get(position).uid);
        } else {
            adapter.userIds.add(adapter.items.get(position).uid);
            adapter.databaseHelper.execSql("delete from fav where id = '" + adapter.items.get(position).id + "'");
            adapter.items.get(position).active = false;
            holder.isFavorite = false;
            holder.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.fav_unchecked));
        }

    }
}
