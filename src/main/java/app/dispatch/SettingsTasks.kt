/*
 * The settings view model's work that StoreSettingsViewModel.java launches as ResumableTask, carried over
 * from kinds 8-10 of app/dispatch/ResumableTask.kt (left out; its other kinds are library
 * internals). first is the view model: kind 8 checks the store's own entry in the catalog against
 * the installed store, kind 9 clears the package files of the confirmed cache preview (second),
 * kind 10 starts the download of the store's newer version (second, the app the check found) like
 * any app's. The services are the view model's graph arguments: the catalog repository
 * (catalogRepository), the package repository (packages), the storage manager (storage) and the
 * app installer (installer); failures reach the root screen as shared effects.
 */
package app.dispatch

import app.viewmodel.StoreSettingsViewModel
import app.error.DownloadException
import app.error.ErrorCode
import app.store.HeaderAction
import app.store.UpdateCheckState
import app.store.model.CacheClearPreview
import app.store.model.CatalogQuery
import app.store.model.CatalogSource
import app.store.model.OfficialIdentity
import app.store.model.ReleaseStatus
import app.store.model.ShowTask
import app.store.model.StoreApp
import app.store2.NotifyFailure
import app.store2.UpdateEvent
import app.store2.copy
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ResumableTask(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            8 -> refreshRelease()
            9 -> previewCleanup()
            else -> installRelease()
        }
    }

    /**
     * Fetches the store catalog, finds the store's own entry (the app the catalog names as
     * storeAppId), checks that it is for the same package, reads the installed version, then
     * compares version codes. Example: installed 40 and latest 42 gives UPDATE_AVAILABLE, but only
     * when the release is AVAILABLE; otherwise it gives DEVICE_INCOMPATIBLE. 42 against 42 gives
     * UP_TO_DATE, and installed 45 gives LOCAL_NEWER. Any DownloadException sets ERROR with its
     * code; an IOException (the HTTP stack leaves network failures as such) sets ERROR without one
     * instead of ending the app.
     */
    private suspend fun refreshRelease() {
        val viewModel = first as StoreSettingsViewModel
        try {
            val page = viewModel.catalogRepository.fetchStoreCatalog(
                CatalogQuery(viewModel.device, listOf(CatalogSource.STORE), "", 1, 20, null),
            )
            val app = page.apps.firstOrNull { it.appId == page.storeAppId }
                ?: throw DownloadException(ErrorCode.UNAVAILABLE)
            // An entry that resolves to a different package name aborts with TARGET_CHANGED
            // instead of reporting another app's status.
            if (app.packageName != viewModel.storePackageName) {
                throw DownloadException(ErrorCode.TARGET_CHANGED)
            }
            val installed = viewModel.packages.fetchItem(OfficialIdentity(app.appId, viewModel.storePackageName))
            // A missing installed version code, or an entry without a release, ends in an error
            // state before any comparison is made.
            val versionCode = installed.versionCode ?: throw DownloadException(ErrorCode.PACKAGE_UNKNOWN)
            val release = app.release ?: throw DownloadException(ErrorCode.UNAVAILABLE)
            val latestCode = release.versionCode
            if (latestCode > versionCode && app.availability != ReleaseStatus.AVAILABLE) {
                throw DownloadException(ErrorCode.DEVICE_INCOMPATIBLE)
            }
            // pendingUpdate is assigned only on the success path, so a failed check leaves the
            // previous one in place.
            viewModel.pendingUpdate = app
            viewModel.stateFlow.update {
                it.copy(
                    versionName = installed.versionName,
                    versionCode = versionCode,
                    selfUpdate = if (latestCode > versionCode) {
                        UpdateCheckState.UPDATE_AVAILABLE
                    } else if (latestCode == versionCode) {
                        UpdateCheckState.UP_TO_DATE
                    } else {
                        UpdateCheckState.LOCAL_NEWER
                    },
                    availableVersion = release.versionName,
                )
            }
        } catch (e: DownloadException) {
            viewModel.stateFlow.update { it.copy(selfUpdate = UpdateCheckState.ERROR, selfFailure = e.code) }
        } catch (e: IOException) {
            viewModel.stateFlow.update { it.copy(selfUpdate = UpdateCheckState.ERROR) }
        }
    }

    /**
     * Clears the files of the confirmed preview and closes the overlay with the result. On a
     * DownloadException (a preview that is not the latest scan is STORAGE), an error effect is
     * sent and the result and overlay are cleared. On an IOException, only a STORAGE error effect
     * is sent and the state is left alone. The outer finally clears isClearingCache on every
     * path, including cancellation.
     */
    private suspend fun previewCleanup() {
        val viewModel = first as StoreSettingsViewModel
        try {
            try {
                val result = viewModel.storage.clear(second as CacheClearPreview)
                viewModel.stateFlow.update {
                    it.copy(cacheResult = result, cachePreview = null, overlay = HeaderAction.NONE)
                }
            } catch (e: DownloadException) {
                viewModel.effects.send(NotifyFailure(e.code))
                viewModel.stateFlow.update { it.copy(cacheResult = null, overlay = HeaderAction.NONE) }
            } catch (e: IOException) {
                viewModel.effects.send(NotifyFailure(ErrorCode.STORAGE))
            }
        } finally {
            viewModel.stateFlow.update { it.copy(isClearingCache = false) }
        }
    }

    /**
     * Starts the download of the store's newer version. A download that is under way (ShowTask)
     * sends the effect that opens the updates tab on the store's row, and any other outcome sends
     * nothing. A DownloadException becomes an error effect; a network failure (IOException) has no
     * ErrorCode to show and only gives the button back. isDownloadingSelf is cleared in finally on
     * every path.
     */
    private suspend fun installRelease() {
        val viewModel = first as StoreSettingsViewModel
        val app = second as StoreApp
        try {
            try {
                val outcome = viewModel.installer.startDownload(app)
                if (outcome is ShowTask) {
                    viewModel.effects.send(UpdateEvent(app.appId))
                }
            } catch (e: DownloadException) {
                viewModel.effects.send(NotifyFailure(e.code))
            } catch (e: IOException) {
            }
        } finally {
            viewModel.stateFlow.update { it.copy(isDownloadingSelf = false) }
        }
    }
}
