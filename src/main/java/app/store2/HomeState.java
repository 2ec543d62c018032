/*
 * Immutable snapshot of the store home screen: load status, search text and category, a featured
 * card, the app list, paging and connectivity flags, an optional failure, a pending download and
 * the id of a busy app. The constructor passes status, category and apps through
 * checkNotNullParameter; the other references may be null. copy builds a new instance, taking each
 * field either from the current state or from its argument as a bitmask dictates, and always goes
 * back through the constructor. equals, hashCode and toString walk the twelve fields in
 * constructor order.
 */
package app.store2;

import java.util.ArrayList;
import java.util.List;

import app.background.TextUtils2;
import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.store.AppCategory;
import app.store.StoreCardItem;
import app.store.StoreLoadState;
import app.store.model.StoreApp;

public final class HomeState {
    public final List apps;
    /**
     * Nullable app id; it hashes as 0 when null and is compared with areEqual.
     */
    public final String busyAppId;
    public final AppCategory category;
    public final ErrorCode failure;
    public final StoreCardItem featured;
    /**
     * Together with isLoadingMore this tracks paging. Both are plain booleans, and nothing here
     * enforces a link between them.
     */
    public final boolean hasMore;
    public final boolean isLoadingMore;
    public final boolean isOffline;
    public final boolean isRefreshing;
    public final StoreApp pendingDownload;
    public final String searchText;
    public final StoreLoadState status;

    public HomeState(StoreLoadState status, String searchText, AppCategory category, StoreCardItem featured, List apps, boolean isRefreshing, boolean isOffline, boolean isLoadingMore, boolean hasMore, ErrorCode failure, StoreApp pendingDownload, String busyAppId) {
        // searchText, featured, failure, pendingDownload and busyAppId are stored without checks
        // and may be null.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(apps, "apps");
        this.status = status;
        this.searchText = searchText;
        this.category = category;
        this.featured = featured;
        this.apps = apps;
        this.isRefreshing = isRefreshing;
        this.isOffline = isOffline;
        this.isLoadingMore = isLoadingMore;
        this.hasMore = hasMore;
        this.failure = failure;
        this.pendingDownload = pendingDownload;
        this.busyAppId = busyAppId;
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static HomeState copy(HomeState homeState, StoreLoadState newStatus, String newSearchText, AppCategory newCategory, StoreCardItem newFeatured, ArrayList newApps, boolean newIsRefreshing, boolean newIsOffline, boolean newIsLoadingMore, boolean newHasMore, ErrorCode newFailure, StoreApp newPendingDownload, String newBusyAppId, int mask) {
        // Bits run in constructor order from 1 (status) to 2048 (busyAppId), and 4095 keeps
        // everything. To replace only status and searchText, pass mask 4092 (4095 minus 1 minus
        // 2). newApps is typed ArrayList, but a kept value stays whatever List the state already
        // held.
        StoreLoadState status = (mask & 1) != 0 ? homeState.status : newStatus;
        String searchText = (mask & 2) != 0 ? homeState.searchText : newSearchText;
        AppCategory category = (mask & 4) != 0 ? homeState.category : newCategory;
        StoreCardItem featured = (mask & 8) != 0 ? homeState.featured : newFeatured;
        List apps = (mask & 16) != 0 ? homeState.apps : newApps;
        boolean isRefreshing = (mask & 32) != 0 ? homeState.isRefreshing : newIsRefreshing;
        boolean isOffline = (mask & 64) != 0 ? homeState.isOffline : newIsOffline;
        boolean isLoadingMore = (mask & 128) != 0 ? homeState.isLoadingMore : newIsLoadingMore;
        boolean hasMore = (mask & 256) != 0 ? homeState.hasMore : newHasMore;
        ErrorCode failure = (mask & 512) != 0 ? homeState.failure : newFailure;
        StoreApp pendingDownload = (mask & 1024) != 0 ? homeState.pendingDownload : newPendingDownload;
        String busyAppId = (mask & 2048) != 0 ? homeState.busyAppId : newBusyAppId;
        homeState.getClass();
        // The checks run on the chosen values, so a kept status, category or apps is checked as
        // well as a supplied one.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(apps, "apps");
        return new HomeState(status, searchText, category, featured, apps, isRefreshing, isOffline, isLoadingMore, hasMore, failure, pendingDownload, busyAppId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeState)) {
            return false;
        }
        HomeState homeState = (HomeState) obj;
        // status, category and failure are compared by reference with ==. searchText, featured,
        // apps, pendingDownload and busyAppId go through areEqual.
        if (this.status != homeState.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.searchText, homeState.searchText)) {
            return false;
        }
        if (this.category != homeState.category) {
            return false;
        }
        if (!Intrinsics.areEqual(this.featured, homeState.featured)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apps, homeState.apps)) {
            return false;
        }
        if (this.isRefreshing != homeState.isRefreshing) {
            return false;
        }
        if (this.isOffline != homeState.isOffline) {
            return false;
        }
        if (this.isLoadingMore != homeState.isLoadingMore) {
            return false;
        }
        if (this.hasMore != homeState.hasMore) {
            return false;
        }
        if (this.failure != homeState.failure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingDownload, homeState.pendingDownload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.busyAppId, homeState.busyAppId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // searchText is folded through hashString starting from status times 31, and category is
        // then added directly. Both status and category are dereferenced without null guards, so
        // both must be non-null here.
        int withSearchText = TextUtils2.hashString(this.status.hashCode() * 31, 31, this.searchText);
        int hashCode = (this.category.hashCode() + withSearchText) * 31;
        StoreCardItem storeCardItem = this.featured;
        // Five nested helpers fold in apps, then the four flags in the order isRefreshing,
        // isOffline, isLoadingMore, hasMore. Each helper receives 31 as its multiplier argument.
        int withFlags = TextUtils2.hashBoolean(TextUtils2.hashBoolean(TextUtils2.hashBoolean(TextUtils2.hashBoolean(TextUtils2.hashList((hashCode + (storeCardItem == null ? 0 : storeCardItem.hashCode())) * 31, 31, this.apps), 31, this.isRefreshing), 31, this.isOffline), 31, this.isLoadingMore), 31, this.hasMore);
        ErrorCode errorCode = this.failure;
        int withFailure = (withFlags + (errorCode == null ? 0 : errorCode.hashCode())) * 31;
        StoreApp storeApp = this.pendingDownload;
        int withPendingDownload = (withFailure + (storeApp == null ? 0 : storeApp.hashCode())) * 31;
        String busyAppIdValue = this.busyAppId;
        // busyAppId ends the fold with no trailing multiply, and contributes 0 when null.
        return withPendingDownload + (busyAppIdValue != null ? busyAppIdValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StoreLoadState storeLoadState = this.status;
        String searchTextValue = this.searchText;
        AppCategory appCategory = this.category;
        StoreCardItem storeCardItem = this.featured;
        List list = this.apps;
        boolean refreshing = this.isRefreshing;
        boolean offline = this.isOffline;
        boolean loadingMore = this.isLoadingMore;
        boolean more = this.hasMore;
        ErrorCode errorCode = this.failure;
        StoreApp storeApp = this.pendingDownload;
        String busyAppIdValue = this.busyAppId;
        // Labelled StoreHomeUiState rather than the class name.
        StringBuilder sb = new StringBuilder("StoreHomeUiState(status=");
        sb.append(storeLoadState);
        sb.append(", searchText=");
        sb.append(searchTextValue);
        sb.append(", category=");
        sb.append(appCategory);
        sb.append(", featured=");
        sb.append(storeCardItem);
        sb.append(", apps=");
        sb.append(list);
        sb.append(", isRefreshing=");
        sb.append(refreshing);
        sb.append(", isOffline=");
        sb.append(offline);
        sb.append(", isLoadingMore=");
        sb.append(loadingMore);
        sb.append(", hasMore=");
        sb.append(more);
        sb.append(", failure=");
        sb.append(errorCode);
        sb.append(", pendingDownload=");
        sb.append(storeApp);
        sb.append(", busyAppId=");
        sb.append(busyAppIdValue);
        sb.append(")");
        return sb.toString();
    }
}
