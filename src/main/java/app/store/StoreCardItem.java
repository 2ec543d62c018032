/*
 * Pairs an app id with the card model shown for it, giving a value that can be compared by both
 * fields.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;

public final class StoreCardItem {
    public final String appId;
    public final StoreCardModel model;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreCardItem)) {
            return false;
        }
        StoreCardItem storeCardItem = (StoreCardItem) obj;
        return Intrinsics.areEqual(this.appId, storeCardItem.appId) && Intrinsics.areEqual(this.model, storeCardItem.model);
    }

    @Override
    public final int hashCode() {
        // Calls model.hashCode() directly, so hashing needs model to be set; appId is non-null by
        // the constructor check.
        return this.model.hashCode() + (this.appId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StoreCardItem(appId=" + this.appId + ", model=" + this.model + ")";
    }

    public StoreCardItem(String appId, StoreCardModel model) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
        this.model = model;
    }
}
