/*
 * RecyclerView adapter that lists stored accounts and lets the user switch to one or remove one.
 * Each bound row gets three listeners that capture its position: the card and the radio button
 * both call selectAccount, and the remove icon opens a confirmation dialog. The active account is
 * whichever user id is stored under the userid preference. Switching writes the new ids to
 * preferences and to ApiClient, then restarts MainActivity.
 */
package app.stories;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorneria.storydownloaderforinstagram.MainActivity;
import com.dorneria.storydownloaderforinstagram.R;

import java.util.ArrayList;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {
    public ArrayList<UserSnapshot> accounts;
    public final Activity activity;
    public final DatabaseHelper database;
    /**
     * -1 means no row has been picked in this adapter; selectAccount sets it.
     */
    public int selectedPosition = -1;

    public AccountListAdapter(Activity activity, ArrayList<UserSnapshot> accounts, DatabaseHelper database) {
        this.accounts = accounts;
        this.activity = activity;
        this.database = database;
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardView;
        public RadioButton radioButton;

        public ImageView profileImage;
        public ImageView removeButton;
        public TextView nameView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            this.removeButton = itemView.findViewById(R.id.img_remove);
            this.profileImage = itemView.findViewById(R.id.prf_pic);
            this.nameView = itemView.findViewById(R.id.fname);
            this.radioButton = itemView.findViewById(R.id.radio);
            this.cardView = itemView.findViewById(R.id.card_view);
        }
    }
    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_acount, parent, false));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        UserSnapshot account = this.accounts.get(position);
        // Only URLs starting with http are handed to Glide; any other value skips the load.
        if (account.picUrl.startsWith("http")) {
            try {
                Glide.with(this.activity).load(account.picUrl).into(holder.profileImage);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        holder.nameView.setText(account.username);
        // The preference is read on every bind, so each row reflects the stored value as it stands
        // when the row scrolls into view.
        String userId = AppUtils.getPreference(this.activity, "userid");
        holder.radioButton.setChecked(this.selectedPosition == position);
        // The row ends up checked exactly when its user id equals the stored active user id.
        if (account.userId.equals(userId)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // New listeners are made on every bind, so each captures the position this holder now
        // shows.
        holder.radioButton.setOnClickListener(new RadioSelectListener(this, position));
        holder.cardView.setOnClickListener(new CardClickListener(this, position));
        holder.removeButton.setOnClickListener(new RemoveAccountListener(this, position));
    }

    /**
     * Makes the account at position the active session. Its user id is stored as userid and its
     * session id as sessionid.
     */
    public void selectAccount(int position) {
        // the chosen account is already active
        if (AppUtils.getPreference(this.activity, "userid").equalsIgnoreCase(this.accounts.get(position).userId)) {
            // The comparison ignores case, so ids that differ only in letter case count as the
            // same account, and the screen just closes.
            this.activity.finish();
            return;
        }
        this.selectedPosition = position;
        // Both the preferences and the static ApiClient fields are set, so the stored session and
        // the in-memory session name the chosen account before MainActivity restarts.
        AppUtils.putString(this.activity, this.accounts.get(position).userId, "userid");
        AppUtils.putString(this.activity, this.accounts.get(position).sessionId, "sessionid");
        ApiClient.userId = this.accounts.get(position).userId;
        ApiClient.sessionId = this.accounts.get(position).sessionId;
        this.activity.finish();
        // Any running main screen is finished, so the one started next is built with the new
        // session.
        if (MainActivity.mainInstance != null) {
            MainActivity.mainInstance.finish();
        }
        activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
