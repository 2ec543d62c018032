/*
 * Pairs an appId with a packageName as an immutable value whose equality and hash cover both
 * strings.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class OfficialIdentity {
    public final String appId;
    public final String packageName;

    public OfficialIdentity(String appId2, String packageName2) {
        Intrinsics.checkNotNullParameter(appId2, "appId");
        Intrinsics.checkNotNullParameter(packageName2, "packageName");
        this.appId = appId2;
        this.packageName = packageName2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfficialIdentity)) {
            return false;
        }
        OfficialIdentity officialIdentity = (OfficialIdentity) other;
        // Both field pairs must pass z7.k_2.a; the order of the checks only affects how soon a
        // mismatch returns.
        if (!Intrinsics.areEqual(this.appId, officialIdentity.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, officialIdentity.packageName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the 31-multiplier combination, so swapping appId and packageName normally gives a
        // different hash.
        return (this.appId.hashCode() * 31) + this.packageName.hashCode();
    }

    public String toString() {
        return "OfficialIdentity(appId=" + this.appId + ", packageName=" + this.packageName + ")";
    }
}
