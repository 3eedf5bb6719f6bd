package app.notify.image;

import android.util.Log;

public final class Utils {
    public static void log(String owner, String verb, String logId, String extras) {
        Log.d("ImageLoader", owner + " " + verb + " " + logId + " " + extras);
    }

    /** A cache key from the uri and the target size. */
    public static String createKey(ImageRequest data, StringBuilder builder) {
        // Appends to the builder passed in; a 200x100 request gives the uri, a newline, then
        // "resize:200x100".
        return builder.append(data.uri).append("\nresize:").append(data.targetWidth)
                .append('x').append(data.targetHeight).toString();
    }
}
