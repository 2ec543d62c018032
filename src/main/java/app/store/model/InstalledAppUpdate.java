/*
 * Immutable triple of a StoreApp, an installed package snapshot and an optional UpdateResult, with
 * equality and hashing over all three.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class InstalledAppUpdate {
    public final StoreApp app;
    public final InstalledPackageSnapshot installed;
    public final UpdateResult result;

    public InstalledAppUpdate(StoreApp storeApp, InstalledPackageSnapshot installedPackageSnapshot, UpdateResult updateResult) {
        this.app = storeApp;
        this.installed = installedPackageSnapshot;
        this.result = updateResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstalledAppUpdate)) {
            return false;
        }
        InstalledAppUpdate installedAppUpdate = (InstalledAppUpdate) obj;
        // result is compared by reference; app and installed use their own equals through
        // Intrinsics.areEqual.
        return Intrinsics.areEqual(this.app, installedAppUpdate.app) && Intrinsics.areEqual(this.installed, installedAppUpdate.installed) && this.result == installedAppUpdate.result;
    }

    public final int hashCode() {
        // The hash is (app·31 + installed)·31 + result, where a null result adds 0. app and
        // installed are dereferenced directly here.
        int hashCode = (this.installed.hashCode() + (this.app.hashCode() * 31)) * 31;
        UpdateResult updateResult = this.result;
        return hashCode + (updateResult == null ? 0 : updateResult.hashCode());
    }

    public final String toString() {
        return "InstalledAppUpdate(app=" + this.app + ", installed=" + this.installed + ", result=" + this.result + ")";
    }
}
