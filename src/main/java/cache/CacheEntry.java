/*
 * One stored LRU entry: the image, its extras and the size counted against the cache limit.
 */
package cache;

import java.util.Map;

import t5.j_2;

public final class CacheEntry {

    public final j_2 image;

    public final Map extras;

    public final long size;

    public CacheEntry(j_2 image, Map map, long size) {
        this.image = image;
        this.extras = map;
        this.size = size;
    }
}
