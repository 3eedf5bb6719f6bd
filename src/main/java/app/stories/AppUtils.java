package app.stories;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for preferences, network state and toasts; every preference uses the
 * "INSTORYSAVER" file.
 */
public class AppUtils {
    public static int loadCount, retryCount;

    public static List<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        // Flag 2 is CASE_INSENSITIVE; the match takes the scheme, slashes or backslashes, and then
        // the run of allowed characters.
        Matcher matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", 2).matcher(text);
        while (matcher.find()) {
            links.add(text.substring(matcher.start(0), matcher.end(0)));
        }
        return links;
    }

    public static String getPreference(Context context, String key) {
        // Returns an empty string, never null, when the key is missing.
        return context.getSharedPreferences("INSTORYSAVER", 0).getString(key, "");
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean putLong(Context context, long value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("INSTORYSAVER", 0).edit();
        edit.putLong(key, value);
        // commit writes synchronously and returns whether it succeeded.
        return edit.commit();
    }

    public static boolean putString(Context context, String value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("INSTORYSAVER", 0).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    public static boolean putBoolean(Context context, boolean value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("INSTORYSAVER", 0).edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static void showToast(Activity activity, String message) {
        if (activity != null) {
            // Duration 1 is the long toast; a null activity shows nothing.
            Toast.makeText(activity, message, 1).show();
        }
    }
}
