package activity.result;

/**
 * Handle returned by ActivityResultRegistry.register; a() unregisters its key.
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void a();
}
