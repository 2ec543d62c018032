/*
 * Value record of an id, a list of names and a creation timestamp, compared field by field. names
 * keeps the caller's ArrayList reference as given, so later changes to that list show up here and
 * in equals and hashCode.
 */
package app.coroutines;

import java.util.ArrayList;

public final class PendingClear {

    public final String id;

    public final ArrayList names;

    public final long createdAt;

    public PendingClear(String str, ArrayList arrayList, long createdAt) {
        this.id = str;
        this.names = arrayList;
        this.createdAt = createdAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PendingClear) {
            PendingClear other = (PendingClear) obj;
            return this.id.equals(other.id) && this.names.equals(other.names) && this.createdAt == other.createdAt;
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.id.hashCode();
        // The hash follows the field order: (id hash × 31 + names hash) × 31 + createdAt hash,
        // consistent with the three fields equals compares.
        int hashCode2 = this.names.hashCode() + (hashCode * 31);
        long time = this.createdAt;
        return Long.hashCode(time) + (hashCode2 * 31);
    }

    public final String toString() {
        return "PendingClear(id=" + this.id + ", names=" + this.names + ", createdAt=" + this.createdAt + ")";
    }
}
