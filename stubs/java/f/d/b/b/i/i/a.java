// Stand-in for Play Billing's internal bundle and log helper (no registry serves Play Billing).
package f.d.b.b.i.i;

import android.os.Bundle;
import android.util.Log;

public final class a {
    public static int a(Bundle bundle, String tag) {
        // A missing code gives 6 here, while Play Billing assumes 0.
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String d(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
