/*
 * The named copy that Kotlin callers (app/download/AppDetailViewModel.kt) use on the Java
 * DetailState: like DetailState.copy with a mask, every field not named keeps its value, and status,
 * description, releaseNotes and screenshots are checked for null there.
 */
@file:JvmName("DetailStateCopy")

package app.store2

import app.error.ErrorCode
import app.store.StoreCardItem
import app.store.StoreLoadState
import app.store.model.StoreApp

fun DetailState.copy(
    status: StoreLoadState = this.status,
    app: StoreCardItem? = this.app,
    description: String = this.description,
    releaseNotes: String = this.releaseNotes,
    screenshots: List<*> = this.screenshots,
    minSdk: Int? = this.minSdk,
    fullVersion: String? = this.fullVersion,
    isRefreshing: Boolean = this.isRefreshing,
    isBusy: Boolean = this.isBusy,
    failure: ErrorCode? = this.failure,
    pendingDownload: StoreApp? = this.pendingDownload,
    focusedScreenshot: Int? = this.focusedScreenshot,
): DetailState = DetailState.copy(
    this, status, app, description, releaseNotes, screenshots, minSdk, fullVersion, isRefreshing, isBusy, failure,
    pendingDownload, focusedScreenshot, 0,
)
