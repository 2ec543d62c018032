/*
 * Value event carrying an appId, which is passed through checkNotNullParameter on construction.
 * Equality and hash depend only on that string, so events for the same app compare equal whatever
 * the instance.
 */
package app.store2;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class OpenDetail implements HomeEvent {
    public final String appId;

    public OpenDetail(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenDetail)) {
            return false;
        }
        OpenDetail other = (OpenDetail) obj;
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
        // This printed form is shared with OpenUpdateDetail, so logs show the same text for both
        // types.
        return TextUtils2.concat("OpenDetail(appId=", this.appId, ")");
    }
}
