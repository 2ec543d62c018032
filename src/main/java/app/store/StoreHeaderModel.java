/*
 * Immutable state of the store header: a title, whether back navigation is offered, and the
 * current search text. A search-enabled flag is not stored but is fixed at true in the hash and
 * the text form. The constructor takes a bit mask that can drop the given search text.
 */
package app.store;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class StoreHeaderModel {
    public final String title;
    public final boolean canGoBack;
    public final String searchText;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StoreHeaderModel)) {
                return false;
            }
            StoreHeaderModel storeHeaderModel = (StoreHeaderModel) obj;
            // Title and search text compare by value with null matching null; any mismatch,
            // including canGoBack, gives false.
            if (!Intrinsics.areEqual(this.title, storeHeaderModel.title) || this.canGoBack != storeHeaderModel.canGoBack || !Intrinsics.areEqual(this.searchText, storeHeaderModel.searchText)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int baseHash = TextUtils2.combineBooleanHash(this.title.hashCode() * 31, 31, this.canGoBack);
        String searchText = this.searchText;
        // Search is always enabled.
        return Boolean.hashCode(true) + ((baseHash + (searchText == null ? 0 : searchText.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StoreHeaderModel(title=").append(this.title).append(", canGoBack=").append(this.canGoBack).append(", searchText=");
        return TextUtils2.appendAndFinish(builder, this.searchText, ", isSearchEnabled=true)");
    }

    public StoreHeaderModel(int mask, String title, String searchText, boolean canGoBack) {
        // Title must be non-null. With mask 4 or 5 the searchText argument is ignored and null is
        // stored; with mask 0 or 3 it is kept.
        Intrinsics.checkNotNullParameter(title, "title");
        // Bit 4 of the mask means the search text was not given.
        String text = ((mask & 4) != 0) ? null : searchText;
        this.title = title;
        this.canGoBack = canGoBack;
        this.searchText = text;
    }
}
