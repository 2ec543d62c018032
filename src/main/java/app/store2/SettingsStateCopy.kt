/*
 * The named copy Kotlin callers use on the Java SettingsState (the settings view model's coroutine
 * bodies): every field stays unless named, like SettingsState.copy with its keep-mask.
 */
@file:JvmName("SettingsStateCopy")

package app.store2

import app.error.ErrorCode
import app.store.HeaderAction
import app.store.UpdateCheckState
import app.store.model.CacheClearPreview
import app.store.model.CacheClearResult

fun SettingsState.copy(
    isWifiOnly: Boolean? = this.isWifiOnly,
    isSavingPreference: Boolean = this.isSavingPreference,
    preferenceFailure: ErrorCode? = this.preferenceFailure,
    versionName: String? = this.versionName,
    versionCode: Long? = this.versionCode,
    selfUpdate: UpdateCheckState = this.selfUpdate,
    availableVersion: String? = this.availableVersion,
    selfFailure: ErrorCode? = this.selfFailure,
    isDownloadingSelf: Boolean = this.isDownloadingSelf,
    isScanningCache: Boolean = this.isScanningCache,
    isClearingCache: Boolean = this.isClearingCache,
    cachePreview: CacheClearPreview? = this.cachePreview,
    cacheResult: CacheClearResult? = this.cacheResult,
    overlay: HeaderAction = this.overlay,
): SettingsState = SettingsState.copy(
    this, isWifiOnly, isSavingPreference, preferenceFailure, versionName, versionCode, selfUpdate, availableVersion,
    selfFailure, isDownloadingSelf, isScanningCache, isClearingCache, cachePreview, cacheResult, overlay, 0,
)
