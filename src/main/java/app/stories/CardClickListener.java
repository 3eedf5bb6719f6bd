/*
 * Tapping an account card makes that row's account active through selectAccount, the same path as
 * tapping its radio button.
 */
package app.stories;

import android.view.View;

public class CardClickListener implements View.OnClickListener {
    public final int position;
    public final AccountListAdapter adapter;
    public CardClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.selectAccount(position);
    }
}
