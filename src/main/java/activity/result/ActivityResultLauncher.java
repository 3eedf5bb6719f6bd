package activity.result;

/**
 * Handle returned by ActivityResultRegistry.register; unregister() unregisters its key.
 */
public abstract class ActivityResultLauncher<I> {
    /**
     * Releases the key this launcher was registered under in the registry.
     */
    public abstract void unregister();
}
