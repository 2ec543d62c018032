/*
 * Keeps CacheEntry values in an access-ordered LinkedHashMap and tracks their total size, evicting
 * the least recently used entries while the total exceeds a limit. Every evicted entry is handed
 * to the owner's delegate through entryRemoved. A size of -1 means the running total is invalid,
 * and currentSize then rebuilds it by summing every entry.
 */
package cache;

import b1.m_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache {
    public final TwoLevelCache owner;
    public final LinkedHashMap map;
    public long size;
    public long maxSize;

    public LruCache(TwoLevelCache owner, long maxSize) {
        this.owner = owner;
        // The third argument true orders iteration by access, so the first entry is always the
        // least recently used one and is evicted first.
        LinkedHashMap linkedHashMap = new LinkedHashMap(0, 0.75f, true);
        this.map = linkedHashMap;
        this.maxSize = maxSize;
        // maxSize must be positive; zero or a negative value throws after the fields have been
        // assigned.
        if (maxSize > 0) return;
        throw new IllegalArgumentException("maxSize <= 0");
    }

    public void entryRemoved(Object key, Object value, CacheEntry newValue) {
        CacheKey cacheKey = (CacheKey) key;
        CacheEntry entry = (CacheEntry) value;
        Object delegate = this.owner.delegate;
        ((m_2) delegate).u(cacheKey, entry.image, entry.extras, entry.size);
    }

    public final long currentSize() {
        if (this.size != -1) {
            return this.size;
        }
        long total = 0;
        Iterator it = this.map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            total += safeSizeOf(entry.getKey(), entry.getValue());
        }
        this.size = total;
        return total;
    }

    public final long safeSizeOf(Object key, Object value) {
        CacheKey cacheKey;
        CacheEntry entry;
        try {
            cacheKey = (CacheKey) key;
            entry = (CacheEntry) value;
            long entrySize = entry.size;
            if (entrySize >= 0) return entrySize;
            throw new IllegalStateException(("sizeOf(" + key + ", " + value + ") returned a negative value: " + entrySize).toString());
        } catch (Exception e) {
            // Any failure, including a negative entry size, marks the total invalid so the next
            // currentSize call recomputes it, and the exception is rethrown.
            this.size = -1L;
            throw e;
        }
    }

    public final void trimToSize(long maxSize) {
        while (true) {
            long currentSize = currentSize();
            if (currentSize > maxSize) {
                if (!this.map.isEmpty()) {
                    // Takes the first entry in access order and subtracts its size; e.g. with size
                    // 120, maxSize 100 and an eldest entry of 30, size becomes 90 and the loop
                    // returns.
                    Map.Entry eldest = (Map.Entry) k7.m_2.q0((Iterable) this.map.entrySet());
                    Object key = eldest.getKey();
                    Object value = eldest.getValue();
                    this.map.remove(key);
                    this.size = (currentSize() - safeSizeOf(key, value));
                    entryRemoved(key, value, null);
                } else if (currentSize() != 0) {
                    // A positive total with no entries left means the tracked size disagrees with
                    // the stored entries.
                    throw new IllegalStateException("sizeOf() is returning inconsistent values");
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }
}
