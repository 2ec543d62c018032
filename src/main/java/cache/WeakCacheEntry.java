/*
 * Holds an entry's value behind a WeakReference, which the garbage collector may clear, together
 * with its extras map and recorded size.
 */
package cache;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakCacheEntry {

    public final WeakReference reference;

    public final Map extras;

    public final long size;

    public WeakCacheEntry(WeakReference weakReference, Map map, long size) {
        this.reference = weakReference;
        this.extras = map;
        this.size = size;
    }
}
