/*
 * Lazily creates one process-wide holder for a private SharedPreferences file, taking the class
 * lock around the null check so that concurrent first calls build only one instance.
 */
package app.ads.billing;

import android.content.Context;
import android.content.SharedPreferences;

final public class PrefsHolder {
    public final SharedPreferences prefs;
    public static PrefsHolder instance;

    public PrefsHolder(Context context) {
        prefs = context.getSharedPreferences("CricScopeSharedPrefDB", Context.MODE_PRIVATE);
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static final PrefsHolder getInstance(Context context) {
        synchronized (PrefsHolder.class) {
            if (instance == null)
                instance = new PrefsHolder(context);
        }
        return instance;
    }


}
