/*
 * Base for a destination of a loaded image. It keeps the loader, request, cache key and error
 * resource, and subclasses define complete, error and getCachedKey. The constructor takes more
 * arguments but stores only these four.
 */
package app.notify.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Something a loaded image is delivered to; the loader calls complete or error on the main thread.
 */
public abstract class ImageTarget<T> {
    public final ImageLoader imageLoader;
    public final ImageRequest request;
    public final String key;
    public final int errorResId;
    public boolean cancelled;

    public ImageTarget(ImageLoader imageLoader, T target, ImageRequest request, int memoryPolicy,
                       int networkPolicy, int errorResId, Drawable errorDrawable, String key,
                       Object tag, boolean noFade) {
        this.imageLoader = imageLoader;
        this.request = request;
        this.errorResId = errorResId;
        this.key = key;
    }

    public abstract void complete(Bitmap result, ImageLoader.LoadedFrom from);

    public abstract void error(Exception e);

    public abstract Object getCachedKey();

    /**
     * cancel only sets the flag; nothing in this class reads it.
     */
    public void cancel() {
        cancelled = true;
    }
}
