/*
 * Immutable snapshot of the app-detail screen: load status, the app card, text content,
 * screenshots, version data, busy and refresh flags, an optional failure, a pending download and a
 * focused screenshot. Changes are never made in place. Callers build a new instance through copy,
 * using a bitmask to choose per field whether to keep the old value or take the supplied one.
 * equals, hashCode and toString cover all twelve fields in the same order, so two snapshots built
 * separately with identical content compare equal.
 */
package app.store2;

import java.util.List;

import app.background.TextUtils2;
import kotlin.collections.EmptyList;
import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.store.StoreCardItem;
import app.store.StoreLoadState;
import app.store.model.StoreApp;

public final class DetailState {
    public final StoreCardItem app;
    public final String description;
    public final ErrorCode failure;
    /**
     * Boxed so it can be null, which is its value in the default state.
     */
    public final Integer focusedScreenshot;
    public final boolean isBusy;
    public final boolean isRefreshing;
    /**
     * Boxed like focusedScreenshot; it is null in the default state and hashes as 0.
     */
    public final Integer minSdk;
    public final StoreApp pendingDownload;
    /**
     * Raw List. The default state uses EmptyItems.INSTANCE, and copy passes the list through
     * checkNotNullParameter.
     */
    public final List screenshots;
    public final StoreLoadState status;
    public final String releaseNotes;
    public final String fullVersion;

    public DetailState() {
        // Starting state: LOADING status, empty description and release notes, the EmptyItems list
        // for screenshots, false for both flags and null for every other field.
        this(StoreLoadState.LOADING, null, "", "", EmptyList.INSTANCE, null, null, false, false, null, null, null);
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static DetailState copy(DetailState detailState, StoreLoadState newStatus, StoreCardItem newApp, String newDescription, String newReleaseNotes, List newScreenshots, Integer newMinSdk, String newFullVersion, boolean newIsRefreshing, boolean newIsBusy, ErrorCode newFailure, StoreApp newPendingDownload, Integer newFocusedScreenshot, int mask) {
        // Bits map in field order from 1 (status) to 2048 (focusedScreenshot), and 4095 keeps
        // everything. To change only isBusy, pass mask 3839 (4095 minus 256): every other bit
        // keeps the old value, and isBusy takes newIsBusy.
        StoreLoadState status = (mask & 1) != 0 ? detailState.status : newStatus;
        StoreCardItem app = (mask & 2) != 0 ? detailState.app : newApp;
        String description = (mask & 4) != 0 ? detailState.description : newDescription;
        String releaseNotes = (mask & 8) != 0 ? detailState.releaseNotes : newReleaseNotes;
        List screenshots = (mask & 16) != 0 ? detailState.screenshots : newScreenshots;
        Integer minSdk = (mask & 32) != 0 ? detailState.minSdk : newMinSdk;
        String fullVersion = (mask & 64) != 0 ? detailState.fullVersion : newFullVersion;
        boolean isRefreshing = (mask & 128) != 0 ? detailState.isRefreshing : newIsRefreshing;
        boolean isBusy = (mask & 256) != 0 ? detailState.isBusy : newIsBusy;
        ErrorCode failure = (mask & 512) != 0 ? detailState.failure : newFailure;
        StoreApp pendingDownload = (mask & 1024) != 0 ? detailState.pendingDownload : newPendingDownload;
        Integer focusedScreenshot = (mask & 2048) != 0 ? detailState.focusedScreenshot : newFocusedScreenshot;
        detailState.getClass();
        // These checks run on the chosen values, so a kept field is checked as well as a supplied
        // one. The constructor itself checks none of these fields.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(releaseNotes, "releaseNotes");
        Intrinsics.checkNotNullParameter(screenshots, "screenshots");
        return new DetailState(status, app, description, releaseNotes, screenshots, minSdk, fullVersion, isRefreshing, isBusy, failure, pendingDownload, focusedScreenshot);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailState)) {
            return false;
        }
        DetailState detailState = (DetailState) obj;
        // status and failure are compared by reference with ==, while the other object fields go
        // through areEqual.
        if (this.status != detailState.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.app, detailState.app)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, detailState.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseNotes, detailState.releaseNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenshots, detailState.screenshots)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minSdk, detailState.minSdk)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullVersion, detailState.fullVersion)) {
            return false;
        }
        if (this.isRefreshing != detailState.isRefreshing) {
            return false;
        }
        if (this.isBusy != detailState.isBusy) {
            return false;
        }
        if (this.failure != detailState.failure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingDownload, detailState.pendingDownload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.focusedScreenshot, detailState.focusedScreenshot)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold in field order, starting from status. Each nullable field adds 0
        // when null, and the TextUtils2 helpers receive the running value and 31 with the next
        // field. status is dereferenced directly, so it must be non-null here.
        int hashCode = this.status.hashCode() * 31;
        StoreCardItem storeCardItem = this.app;
        int withApp = (hashCode + (storeCardItem == null ? 0 : storeCardItem.hashCode())) * 31;
        int withScreenshots = TextUtils2.hashList(TextUtils2.hashString(TextUtils2.hashString(withApp, 31, this.description), 31, this.releaseNotes), 31, this.screenshots);
        Integer minSdkValue = this.minSdk;
        int withMinSdk = (withScreenshots + (minSdkValue == null ? 0 : minSdkValue.hashCode())) * 31;
        String fullVersionValue = this.fullVersion;
        int withFlags = TextUtils2.hashBoolean(TextUtils2.hashBoolean((withMinSdk + (fullVersionValue == null ? 0 : fullVersionValue.hashCode())) * 31, 31, this.isRefreshing), 31, this.isBusy);
        ErrorCode errorCode = this.failure;
        int withFailure = (withFlags + (errorCode == null ? 0 : errorCode.hashCode())) * 31;
        StoreApp storeApp = this.pendingDownload;
        int withPendingDownload = (withFailure + (storeApp == null ? 0 : storeApp.hashCode())) * 31;
        Integer focusedValue = this.focusedScreenshot;
        // focusedScreenshot is added without a trailing multiply by 31, which ends the fold.
        return withPendingDownload + (focusedValue != null ? focusedValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StoreLoadState storeLoadState = this.status;
        StoreCardItem storeCardItem = this.app;
        String descriptionValue = this.description;
        String releaseNotesValue = this.releaseNotes;
        List list = this.screenshots;
        Integer minSdkValue = this.minSdk;
        String fullVersionValue = this.fullVersion;
        boolean refreshing = this.isRefreshing;
        boolean busy = this.isBusy;
        ErrorCode errorCode = this.failure;
        StoreApp storeApp = this.pendingDownload;
        Integer focusedValue = this.focusedScreenshot;
        // Labelled StoreDetailUiState rather than the class name; the fields follow the same order
        // as equals.
        StringBuilder sb = new StringBuilder("StoreDetailUiState(status=");
        sb.append(storeLoadState);
        sb.append(", app=");
        sb.append(storeCardItem);
        sb.append(", description=");
        sb.append(descriptionValue);
        sb.append(", releaseNotes=");
        sb.append(releaseNotesValue);
        sb.append(", screenshots=");
        sb.append(list);
        sb.append(", minSdk=");
        sb.append(minSdkValue);
        sb.append(", fullVersion=");
        sb.append(fullVersionValue);
        sb.append(", isRefreshing=");
        sb.append(refreshing);
        sb.append(", isBusy=");
        sb.append(busy);
        sb.append(", failure=");
        sb.append(errorCode);
        sb.append(", pendingDownload=");
        sb.append(storeApp);
        sb.append(", focusedScreenshot=");
        sb.append(focusedValue);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Stores the arguments as given, with no null checks; only copy validates status, description,
     * releaseNotes and screenshots.
     */
    public DetailState(StoreLoadState status, StoreCardItem app, String description, String releaseNotes, List screenshots, Integer minSdk, String fullVersion, boolean isRefreshing, boolean isBusy, ErrorCode failure, StoreApp pendingDownload, Integer focusedScreenshot) {
        this.status = status;
        this.app = app;
        this.description = description;
        this.releaseNotes = releaseNotes;
        this.screenshots = screenshots;
        this.minSdk = minSdk;
        this.fullVersion = fullVersion;
        this.isRefreshing = isRefreshing;
        this.isBusy = isBusy;
        this.failure = failure;
        this.pendingDownload = pendingDownload;
        this.focusedScreenshot = focusedScreenshot;
    }
}
