// Stand-in for Play Billing's client params holding the broadcast receiver (no registry serves Play Billing).
package f.a.a.a;

import android.content.Context;

public class s {
    public final Context a;
    public final r b;

    s(Context a) {
        this.a = a;
        b = new r(this);
    }
}
