package coil.memory;

/**
 * A memory cache that holds strong references to its bitmaps.
 */
public interface StrongMemoryCache extends MemoryCache {
}
