/*
 * Keeps a map of creation extras. Equality, hash code and text form all come from that map alone,
 * so any two CreationExtras subclasses compare equal when their entries match.
 */
package lifecycle.extras;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CreationExtras)) {
            return false;
        }
        LinkedHashMap input = ((CreationExtras) obj).extras;
        // Map equality ignores insertion order, so two maps with the same keys and values in a
        // different order still make the objects equal.
        if (!Intrinsics.areEqual(this.extras, input)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }

    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }
}
