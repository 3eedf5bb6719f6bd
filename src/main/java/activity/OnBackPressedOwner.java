package activity;

import androidx.activity.OnBackPressedDispatcher;

import e.q.i_2;

public interface OnBackPressedOwner extends i_2 {

    /**
     * Supplies the dispatcher that back-press callbacks register with.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
