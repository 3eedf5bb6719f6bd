/*
 * Fetches an image from a request's URL on a background thread, decodes it with the request's
 * bitmap config, caches it in memory under the target's key, then hands it to the target on the
 * main thread. load wraps a URL string in a request builder, submit runs the fetch for a target,
 * and getFromMemoryCache reads the same cache that submit fills. get returns the static instance,
 * which ImageLoaderProvider sets in its onCreate.
 */
package app.notify.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images over HTTP into targets, keeping decoded bitmaps in a small memory cache.
 */
public class ImageLoader {
    /** The shared instance, built by ImageLoaderProvider on the application context at process start. */
    static ImageLoader instance;

    public final Context context;
    public Bitmap.Config config;
    public boolean loggingEnabled;
    /**
     * Identity transformer: every request comes back unchanged.
     */
    public final RequestTransformer listener = request -> request;
    /**
     * LruCache counts entries unless sizeOf is overridden, so this holds at most 20 bitmaps
     * whatever their size, evicting the least recently used first.
     */
    final LruCache<String, Bitmap> memoryCache = new LruCache<>(20);
    /**
     * Bound to the main looper, so complete and error reach targets on the UI thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader get() {
        return instance;
    }

    public NotificationRequestBuilder load(String url) {
        return new NotificationRequestBuilder(this, Uri.parse(url), 0);
    }

    public Bitmap getFromMemoryCache(String key) {
        return memoryCache.get(key);
    }

    /** Fetches and decodes off the main thread, then completes or fails the target on it. */
    public void submit(ImageTarget<?> target) {
        // Each call starts its own thread, so concurrent submits fetch in parallel with no queue
        // or pool.
        new Thread(() -> {
            try {
                ImageRequest request = target.request;
                HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (request.config != null) {
                    options.inPreferredConfig = request.config;
                }
                Bitmap bitmap;
                // try-with-resources closes the stream, and finally disconnects the connection
                // even when decoding throws.
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    connection.disconnect();
                }
                // decodeStream returns null for data it cannot decode; throwing here sends that
                // case through the catch below to target.error.
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + request);
                }
                // Cached before the post, so a lookup by the same key already finds the bitmap
                // when complete runs.
                memoryCache.put(target.key, bitmap);
                mainHandler.post(() -> target.complete(bitmap, LoadedFrom.NETWORK));
            } catch (Exception e) {
                mainHandler.post(() -> target.error(e));
            }
        }).start();
    }

    public interface RequestTransformer {
        ImageRequest transformRequest(ImageRequest request);
    }

    public enum Priority { LOW, NORMAL, HIGH }

    public enum LoadedFrom { MEMORY, DISK, NETWORK }
}
