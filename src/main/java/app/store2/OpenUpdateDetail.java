/*
 * Value event carrying an appId, passed through checkNotNullParameter before it is stored.
 * Equality uses areEqual on appId and the hash is appId's hash, so equal events land in the same
 * hash bucket.
 */
package app.store2;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class OpenUpdateDetail implements UpdatesEvent {
    public final String appId;

    public OpenUpdateDetail(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenUpdateDetail)) {
            return false;
        }
        OpenUpdateDetail other = (OpenUpdateDetail) obj;
        if (!Intrinsics.areEqual(this.appId, other.appId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.appId.hashCode();
    }

    @Override
    public final String toString() {
        // Prints OpenDetail(appId=...), the same text OpenDetail produces, so the printed form
        // alone does not tell the two event types apart.
        return TextUtils2.concat("OpenDetail(appId=", this.appId, ")");
    }
}
