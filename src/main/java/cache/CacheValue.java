/*
 * Holds a j_2 image together with its extras map, compared and hashed over both fields in the same
 * way as CacheKey.
 */
package cache;

import java.util.Map;

import t5.j_2;

import z7.k_2;

public final class CacheValue {

    public final j_2 image;

    public final Map extras;

    public CacheValue(j_2 image, Map map) {
        this.image = image;
        this.extras = a.a_2.V(map);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CacheValue) {
            CacheValue other = (CacheValue) obj;
            return k_2.a(this.image, other.image) && k_2.a(this.extras, other.extras);
        }
        return false;
    }

    public final int hashCode() {
        // Combines the image hash times 31 with the extras hash, matching the two fields equals
        // checks.
        return this.extras.hashCode() + (this.image.hashCode() * 31);
    }

    public final String toString() {
        return "Value(image=" + this.image + ", extras=" + this.extras + ')';
    }
}
