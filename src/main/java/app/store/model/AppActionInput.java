/*
 * Immutable value pairing a StoreApp with an optional installed snapshot, an optional download
 * task and an isSelf flag. equals and hashCode cover all four fields, and the two optional ones
 * may be null.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class AppActionInput {
    public final StoreApp app;
    public final InstalledPackageSnapshot installed;
    public final boolean isSelf;
    public final DownloadTask task;

    public AppActionInput(StoreApp storeApp, InstalledPackageSnapshot installedPackageSnapshot, DownloadTask downloadTask, boolean isSelf) {
        // app is the only argument checked; installed and task may be null.
        Intrinsics.checkNotNullParameter(storeApp, "app");
        this.app = storeApp;
        this.installed = installedPackageSnapshot;
        this.task = downloadTask;
        this.isSelf = isSelf;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppActionInput)) {
            return false;
        }
        AppActionInput appActionInput = (AppActionInput) obj;
        return Intrinsics.areEqual(this.app, appActionInput.app) && Intrinsics.areEqual(this.installed, appActionInput.installed) && Intrinsics.areEqual(this.task, appActionInput.task) && this.isSelf == appActionInput.isSelf;
    }

    public final int hashCode() {
        int hashCode = this.app.hashCode() * 31;
        InstalledPackageSnapshot installedPackageSnapshot = this.installed;
        int hashCode2 = (hashCode + (installedPackageSnapshot == null ? 0 : installedPackageSnapshot.hashCode())) * 31;
        DownloadTask downloadTask = this.task;
        // A null installed or task adds 0. Example: app hash 1, both null, isSelf false gives
        // ((1·31)·31)·31 + 1237 = 31028.
        return Boolean.hashCode(this.isSelf) + ((hashCode2 + (downloadTask != null ? downloadTask.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "AppActionInput(app=" + this.app + ", installed=" + this.installed + ", task=" + this.task + ", isSelf=" + this.isSelf + ")";
    }
}
