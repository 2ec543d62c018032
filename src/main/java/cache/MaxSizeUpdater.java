/*
 * Changes the maximum size of a TwoLevelCache's LruCache under a private lock, then trims entries
 * until the total fits the new limit.
 */
package cache;

import b1.m_2;

public final class MaxSizeUpdater {
    public final TwoLevelCache cache;
    public final m_2 delegate;

    public MaxSizeUpdater(TwoLevelCache cache, m_2 delegate) {
        this.cache = cache;
        this.delegate = delegate;
        this.lock = new Object();
    }

    public final Object lock;

    public void setMaxSize(long maxSize) {
        synchronized (this.lock) {
            // The cast needs a cache built with the two-argument constructor, where lruCache is an
            // LruCache.
            LruCache lruCache = (LruCache) this.cache.lruCache;
            lruCache.maxSize = maxSize;
            lruCache.trimToSize(maxSize);
        }
    }
}
