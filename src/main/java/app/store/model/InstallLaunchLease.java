/*
 * Immutable pair of an attempt id and its launch token, both passed to z7.k_2.e at construction.
 * Two leases are equal only when both strings match.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class InstallLaunchLease {
    public final String attemptId;
    public final String launchToken;

    public InstallLaunchLease(String attemptId, String launchToken) {
        Intrinsics.checkNotNullParameter(attemptId, "attemptId");
        Intrinsics.checkNotNullParameter(launchToken, "launchToken");
        this.attemptId = attemptId;
        this.launchToken = launchToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallLaunchLease)) {
            return false;
        }
        InstallLaunchLease installLaunchLease = (InstallLaunchLease) obj;
        return Intrinsics.areEqual(this.attemptId, installLaunchLease.attemptId) && Intrinsics.areEqual(this.launchToken, installLaunchLease.launchToken);
    }

    public final int hashCode() {
        // Computes 31 times the attemptId hash plus the launchToken hash; for example, hashes 2
        // and 5 give 67.
        return this.launchToken.hashCode() + (this.attemptId.hashCode() * 31);
    }

    public final String toString() {
        return "InstallLaunchLease(attemptId=" + this.attemptId + ", launchToken=" + this.launchToken + ")";
    }
}
