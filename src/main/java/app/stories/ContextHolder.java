package app.stories;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Constructor takes a context and builds a weak reference to it.
 */
public class ContextHolder {
    public ContextHolder(Context context) {
        new WeakReference<>(context);
    }
}
