// Stand-in for Play Billing's purchases-updated broadcast receiver (no registry serves Play Billing).
package f.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class r extends BroadcastReceiver {
    public boolean b;
    public final s c;

    r(s c) {
        this.c = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the store sends this broadcast, and there is none.
    }
}
