/*
 * Value event carrying the typed search text, passed through checkNotNullParameter when built.
 * Equality and hash follow the text exactly, so queries that differ only in letter case or spacing
 * are distinct events.
 */
package app.store2;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchQuery implements HomeEvent {
    public final String text;

    public SearchQuery(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchQuery)) {
            return false;
        }
        SearchQuery other = (SearchQuery) obj;
        if (!Intrinsics.areEqual(this.text, other.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        // Printed as Search(text=...).
        return TextUtils2.concat("Search(text=", this.text, ")");
    }
}
