/*
 * Value event carrying a screenshot position. Equality and hash depend on index alone, so two
 * events for the same index are interchangeable as map keys or as set entries.
 */
package app.store2;

import app.background.TextUtils2;

public final class ViewScreenshot implements DetailEvent {
    public final int index;

    public ViewScreenshot(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewScreenshot)) {
            return false;
        }
        return this.index == ((ViewScreenshot) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // concatInt takes the number first, then the prefix and the suffix.
        return TextUtils2.concatInt(this.index, "ViewScreenshot(index=", ")");
    }
}
