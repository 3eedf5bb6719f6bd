package app.notify.image;

public final class Policy {
    /** Reading is allowed unless the NO_CACHE bit (1) is set. */
    public static boolean shouldReadFromMemoryCache(int memoryPolicy) {
        // memoryPolicy is a bit set: 1 or 3 blocks cache reads, 0 or 2 allows them.
        return (memoryPolicy & 1) == 0;
    }
}
