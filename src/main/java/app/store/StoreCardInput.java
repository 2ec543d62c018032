/*
 * Immutable bundle of everything one store card is built from: the catalog app, the installed
 * package snapshot, the current download task, a preview address and two flags. Only app is
 * required; the others may be null when, for instance, there is no installed package or no task.
 * Equality and hashing use all six fields, so two inputs match only when every part matches.
 */
package app.store;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;
import app.store.model.DownloadTask;
import app.store.model.InstalledPackageSnapshot;
import app.store.model.StoreApp;

public final class StoreCardInput {
    public final StoreApp app;
    public final InstalledPackageSnapshot installed;
    public final DownloadTask task;
    public final String previewUrl;
    public final boolean isBusy;
    public final boolean isSelf;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreCardInput)) {
            return false;
        }
        StoreCardInput storeCardInput = (StoreCardInput) obj;
        return Intrinsics.areEqual(this.app, storeCardInput.app) && Intrinsics.areEqual(this.installed, storeCardInput.installed) && Intrinsics.areEqual(this.task, storeCardInput.task) && Intrinsics.areEqual(this.previewUrl, storeCardInput.previewUrl) && this.isBusy == storeCardInput.isBusy && this.isSelf == storeCardInput.isSelf;
    }

    @Override
    public final int hashCode() {
        // app is non-null by the constructor check and hashed directly; installed, task and
        // previewUrl each add 0 when null.
        int hash1 = this.app.hashCode() * 31;
        InstalledPackageSnapshot installedPackageSnapshot = this.installed;
        int hash2 = (hash1 + (installedPackageSnapshot == null ? 0 : installedPackageSnapshot.hashCode())) * 31;
        DownloadTask downloadTask = this.task;
        int hash3 = (hash2 + (downloadTask == null ? 0 : downloadTask.hashCode())) * 31;
        String previewUrl = this.previewUrl;
        // isBusy is folded in via combineBooleanHash and isSelf is added last, so the two flags
        // contribute in a fixed order.
        return Boolean.hashCode(this.isSelf) + TextUtils2.combineBooleanHash((hash3 + (previewUrl != null ? previewUrl.hashCode() : 0)) * 31, 31, this.isBusy);
    }

    public StoreCardInput(StoreApp app, InstalledPackageSnapshot installedPackageSnapshot, DownloadTask downloadTask, String previewUrl, boolean isBusy, boolean isSelf) {
        // Rejects a null app; the other references are stored as given.
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
        this.installed = installedPackageSnapshot;
        this.task = downloadTask;
        this.previewUrl = previewUrl;
        this.isBusy = isBusy;
        this.isSelf = isSelf;
    }

    @Override
    public final String toString() {
        return "StoreCardInput(app=" + this.app + ", installed=" + this.installed + ", task=" + this.task + ", previewUrl=" + this.previewUrl + ", isBusy=" + this.isBusy + ", isSelf=" + this.isSelf + ")";
    }
}
