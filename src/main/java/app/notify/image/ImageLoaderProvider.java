/*
 * Content provider whose onCreate stores a new ImageLoader, built on the application context, in
 * ImageLoader's shared field. Its query, getType, insert, delete and update overrides do nothing
 * and return null or 0.
 */
package app.notify.image;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created by the system at process start only to build ImageLoader's shared instance on the application context.
 */
public class ImageLoaderProvider extends ContentProvider {
    @Override public boolean onCreate() {
        // The application context outlives the provider, so the long-lived loader keeps no
        // shorter-lived context.
        ImageLoader.instance = new ImageLoader(getContext().getApplicationContext());
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
