/*
 * Pairs a string key with an extras map as one cache key, with equality and hashing over both
 * fields, so equal strings with different extras are distinct keys.
 */
package cache;

import java.util.Map;

import z7.k_2;

public final class CacheKey {

    public final String key;

    public final Map extras;

    public CacheKey(String str, Map map) {
        this.key = str;
        this.extras = a.a_2.V(map);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CacheKey) {
            CacheKey other = (CacheKey) obj;
            return k_2.a(this.key, other.key) && k_2.a(this.extras, other.extras);
        }
        return false;
    }

    public final int hashCode() {
        // Hash is the key hash times 31 plus the extras hash, so it agrees with equals, which
        // compares the same two fields.
        return this.extras.hashCode() + (this.key.hashCode() * 31);
    }

    public final String toString() {
        return "Key(key=" + this.key + ", extras=" + this.extras + ')';
    }
}
