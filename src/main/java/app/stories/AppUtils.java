/*
 * Static helpers that pull links out of text, read and write one private preferences file, check
 * connectivity and show long toasts. Every preference helper opens the same "INSTORYSAVER" file,
 * so a value written with putString under a key is read back by getPreference with that key.
 */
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

public class AppUtils {
    public static int loadCount, retryCount;

    /**
     * Returns every match in the order found, duplicates included, or an empty list when nothing
     * matches. A null text throws, because Pattern.matcher needs a string.
     */
    public static List<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        // The match takes the scheme, slashes or backslashes, and then
        // the run of allowed characters.
        Matcher matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            // The start and end of group 0 span the whole match, so the result is the same as
            // matcher.group().
            links.add(text.substring(matcher.start(0), matcher.end(0)));
        }
        return links;
    }

    public static String getPreference(Context context, String key) {
        // A missing key reads as an empty string rather than null, so callers test for emptiness.
        return context.getSharedPreferences("INSTORYSAVER", Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Reports true while still connecting as well as once connected. With no active network,
        // getActiveNetworkInfo returns null and the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean putLong(Context context, long value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("INSTORYSAVER", Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        // commit writes synchronously and returns whether the write reached storage, so the
        // boolean tells the caller whether the save worked.
        return edit.commit();
    }

    public static boolean putString(Context context, String value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("INSTORYSAVER", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    public static boolean putBoolean(Context context, boolean value, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("INSTORYSAVER", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static void showToast(Activity activity, String message) {
        if (activity != null) {
            // A null activity shows nothing.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
