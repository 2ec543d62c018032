/*
 * Immutable record pairing an app's id and package name with the UpdateResult computed for it,
 * plus the matching StoreApp when there is one. equals, hashCode and toString cover all four
 * fields in declaration order, so two records match only when ids, result and app all agree.
 */
package app.store.model;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class StoreUpdate {
    public final StoreApp app;
    public final String appId;
    public final String packageName;
    public final UpdateResult result;

    public StoreUpdate(String appId, String packageName, UpdateResult result, StoreApp storeApp) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(result, "result");
        this.appId = appId;
        this.packageName = packageName;
        this.result = result;
        // app is the only field with no null check; a null app is allowed and handled by equals,
        // hashCode and toString.
        this.app = storeApp;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StoreUpdate)) {
            return false;
        }
        StoreUpdate storeUpdate = (StoreUpdate) other;
        if (!Intrinsics.areEqual(this.appId, storeUpdate.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, storeUpdate.packageName)) {
            return false;
        }
        // result is an enum, so comparing references gives the same answer as equals.
        if (this.result != storeUpdate.result) {
            return false;
        }
        if (!Intrinsics.areEqual(this.app, storeUpdate.app)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = (this.result.hashCode() + TextUtils2.addStringHash(this.appId.hashCode() * 31, 31, this.packageName)) * 31;
        StoreApp storeApp = this.app;
        // A null app adds 0, so a record without an app still hashes from its other three fields.
        return hash + (storeApp == null ? 0 : storeApp.hashCode());
    }

    public final String toString() {
        StringBuilder sb = TextUtils2.startBuilder("StoreUpdate(appId=", this.appId, ", packageName=", this.packageName, ", result=");
        sb.append(this.result);
        sb.append(", app=");
        sb.append(this.app);
        sb.append(")");
        return sb.toString();
    }
}
