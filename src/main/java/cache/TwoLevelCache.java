/*
 * Sends image entries to an in-memory LruCache when they fit its limit, and hands larger ones
 * straight to the delegate. The delegate also receives every entry the LRU evicts or replaces. The
 * no-argument constructor instead holds two e2.c_2 objects, which setFloatPair fills from the two
 * halves of a packed long. put and MaxSizeUpdater cast to LruCache and m_2, so they need the
 * two-argument form.
 */
package cache;

import b1.m_2;

import java.util.Map;

import t5.j_2;

public final class TwoLevelCache {

    // Built with the no-argument constructor, both fields hold one-dimensional trackers instead.
    public final Object delegate;

    public final Object lruCache;
    public long maxSize;

    public TwoLevelCache(long maxSize, m_2 delegate) {
        this.maxSize = maxSize;
        this.delegate = delegate;
        this.lruCache = new LruCache(this, maxSize);
    }

    public TwoLevelCache() {
        this.delegate = new e2.c_2();
        this.lruCache = new e2.c_2();
    }

    public void setFloatPair(long key, long pair) {
        // The high 32 bits carry the float for delegate and the low 32 bits the float for
        // lruCache; e.g. pair 0x3F80000040000000L gives 1.0f and 2.0f.
        int delegateFloat = (int)(pair >> 32);
        ((e2.c_2) this.delegate).a(
                Float.intBitsToFloat(delegateFloat), key);
        int cacheFloat = (int)(pair & 0x00000000ffffffffL);
        ((e2.c_2) this.lruCache).a(
                Float.intBitsToFloat(cacheFloat), key);
    }

    public void put(CacheKey key, j_2 value, Map map1, long size) {
        LruCache lruCache = (LruCache) this.lruCache;
        long maxSize = lruCache.maxSize;
        Map map = lruCache.map;
        // An entry larger than the limit is never stored; e.g. with maxSize 100, a size of 150
        // takes the else branch.
        if (size <= maxSize) {
            CacheEntry entry = new CacheEntry(value, map1, size);
            Object previous = map.put(key, entry);
            // Adds the new size first, then subtracts any replaced entry and reports it to the
            // delegate, and only then trims back to the limit.
            lruCache.size = (lruCache.currentSize() + lruCache.safeSizeOf(key, entry));
            if (previous != null) {
                lruCache.size = (lruCache.currentSize() - lruCache.safeSizeOf(key, previous));
                lruCache.entryRemoved(key, previous, entry);
            }
            lruCache.trimToSize(lruCache.maxSize);
        }
        else {
            // Removes any older entry under the same key so the LRU does not keep a stale value
            // beside the one now passed to the delegate.
            Object previous = map.remove(key);
            if (previous != null) {
                lruCache.size = (lruCache.currentSize() - lruCache.safeSizeOf(key, previous));
                lruCache.entryRemoved(key, previous, null);
            }
            TwoLevelCache cache = this;
            ((m_2) cache.delegate).u(key, value, map1, size);
        }
    }
}
