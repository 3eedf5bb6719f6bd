/*
 * Tapping a row's radio button makes its account active through selectAccount, the same as tapping
 * the card.
 */
package app.stories;

import android.view.View;

public class RadioSelectListener implements View.OnClickListener {
    public final int position;
    public final AccountListAdapter adapter;
    public RadioSelectListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.selectAccount(position);
    }
}
