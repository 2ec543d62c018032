/*
 * Value event asking for the detail of one app, identified by appId. Two instances are equal
 * exactly when their appId strings match through areEqual. The hash is appId's own hash, so equal
 * events always hash alike.
 */
package app.store2;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class LoadDetail implements DetailEvent {
    public final String appId;

    public LoadDetail(String appId) {
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadDetail)) {
            return false;
        }
        LoadDetail other = (LoadDetail) obj;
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
        return TextUtils2.concat("Load(appId=", this.appId, ")");
    }
}
