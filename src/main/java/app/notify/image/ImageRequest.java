/*
 * Holds one image load's source uri, resource id, target size, bitmap config and priority. The
 * long constructor accepts many more options but keeps only those six. id and creationTime are set
 * from outside after construction and feed the log ids. Builder collects uri, resource id and
 * config on its own and does not build a request.
 */
package app.notify.image;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/**
 * One image load: where from, at what size and config, and with what priority.
 */
public final class ImageRequest {
    public int id;
    public long creationTime;
    public final Uri uri;
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;
    public final Bitmap.Config config;
    public final ImageLoader.Priority priority;

    public ImageRequest(Uri uri, int resourceId, String stableKey, List<?> transformations,
                        int targetWidth, int targetHeight, boolean centerCrop, boolean centerInside,
                        int centerCropGravity, boolean onlyScaleDown, float rotationDegrees,
                        float rotationPivotX, float rotationPivotY, boolean hasRotationPivot,
                        boolean purgeable, Bitmap.Config config, ImageLoader.Priority priority, Object extra) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = config;
        this.priority = priority;
    }

    public String getPlainId() {
        return "[R" + id + "]";
    }

    /** The plain id plus the milliseconds since the request was created. */
    public String getLogId() {
        // nanoTime is in nanoseconds, so dividing by 1,000,000 gives milliseconds: with
        // creationTime 2,000,000,000 and now 2,150,000,000, id 7 gives "[R7]+150ms". This needs
        // creationTime to come from System.nanoTime as well.
        return getPlainId() + "+" + (System.nanoTime() - creationTime) / 1000000 + "ms";
    }

    @Override public String toString() {
        return "Request{" + uri + "}";
    }

    public static class Builder {
        public Uri uri;
        public int resourceId;
        public int targetWidth;
        public int targetHeight;
        public Bitmap.Config config;
        public ImageLoader.Priority priority;

        public Builder(Uri uri, int resourceId, Bitmap.Config config) {
            this.uri = uri;
            this.resourceId = resourceId;
            this.config = config;
        }
    }
}
