/*
 * The named copy Kotlin callers use on the Java HomeState (the home view model, PageLoader): like
 * HomeState.copy with a mask, every field stays unless named (that copy takes the apps as an ArrayList, so
 * this one builds the state itself).
 */
@file:JvmName("HomeStateCopy")

package app.store2

import app.error.ErrorCode
import app.store.AppCategory
import app.store.StoreCardItem
import app.store.StoreLoadState
import app.store.model.StoreApp

fun HomeState.copy(
    status: StoreLoadState = this.status,
    searchText: String? = this.searchText,
    category: AppCategory = this.category,
    featured: StoreCardItem? = this.featured,
    apps: List<StoreCardItem> = cards,
    isRefreshing: Boolean = this.isRefreshing,
    isOffline: Boolean = this.isOffline,
    isLoadingMore: Boolean = this.isLoadingMore,
    hasMore: Boolean = this.hasMore,
    failure: ErrorCode? = this.failure,
    pendingDownload: StoreApp? = this.pendingDownload,
    busyAppId: String? = this.busyAppId,
): HomeState = HomeState(
    status, searchText, category, featured, apps, isRefreshing, isOffline, isLoadingMore, hasMore, failure,
    pendingDownload, busyAppId,
)

/** The state's app cards, typed (the Java field is a raw List). */
@Suppress("UNCHECKED_CAST")
val HomeState.cards: List<StoreCardItem>
    get() = apps as List<StoreCardItem>
