/*
 * The settings view model's coroutine bodies that StoreSettingsViewModel.java launches under these names.
 * StoreLoadCoroutine, which the tree names but does not hold, is written from StoreSettingsViewModel's calls
 * and the state they fill: kind 0 is load()'s job (kept as loadJob, cancelled by the next load): it
 * reads the store's installed version, then follows the Wi-Fi-only setting for as long as it runs;
 * kind 2 is the reload on resume, one read of both that leaves the running load alone; kind 1 is the
 * storage scan that opens the cache overlay. DownloadCoroutine is kind 0 of app/download/DownloadCoroutine.kt
 * (left out), the Wi-Fi-only save, carried over as it is.
 */
package app.download

import android.content.pm.PackageManager
import app.error.DownloadException
import app.error.ErrorCode
import app.store.HeaderAction
import app.store2.NotifyFailure
import app.store2.copy
import app.viewmodel.StoreSettingsViewModel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.store.model.StorePreferences as StoredPreferences

internal class StoreLoadCoroutine(
    private val vm: StoreSettingsViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                readVersion()
                try {
                    // Each saved change (DownloadCoroutine) comes back here, so the switch shows
                    // what the DataStore holds.
                    vm.settings.settings.collect { show(it) }
                } catch (e: IOException) {
                    // The failure ends the load; RetryRequest starts a new one.
                    vm.stateFlow.update { it.copy(preferenceFailure = ErrorCode.STORAGE) }
                }
            }
            1 -> scanCache()
            else -> {
                readVersion()
                try {
                    show(vm.settings.settings.first())
                } catch (e: IOException) {
                    vm.stateFlow.update { it.copy(preferenceFailure = ErrorCode.STORAGE) }
                }
            }
        }
    }

    // Only schema version 1 is understood; any other stored version is a failure, as for the
    // save (SettingsRepository.refresh).
    private fun show(stored: StoredPreferences) {
        if (stored.schemaVersion != 1) throw IOException("Unsupported preferences schema")
        vm.stateFlow.update { it.copy(isWifiOnly = stored.isWifiOnly, preferenceFailure = null) }
    }

    // The store's own version as the system has it installed; a package the system does not know
    // leaves both values null, which the page shows as an unknown version.
    private suspend fun readVersion() {
        val packages = vm.packages
        val info = withContext(packages.ioDispatcher) {
            try {
                packages.context.packageManager.getPackageInfo(vm.storePackageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        vm.stateFlow.update { it.copy(versionName = info?.versionName, versionCode = info?.longVersionCode) }
    }

    // A scan replaces any earlier preview and result and opens the cache overlay, whose confirm
    // clears exactly the files of this preview (ResumableTask kind 9). A failure is reported
    // through the shared effects; isScanningCache is cleared on every path.
    private suspend fun scanCache() {
        try {
            val preview = vm.storage.scan()
            vm.stateFlow.update { it.copy(cachePreview = preview, cacheResult = null, overlay = HeaderAction.CACHE) }
        } catch (e: DownloadException) {
            vm.effects.send(NotifyFailure(e.code))
        } catch (e: IOException) {
            vm.effects.send(NotifyFailure(ErrorCode.STORAGE))
        } finally {
            vm.stateFlow.update { it.copy(isScanningCache = false) }
        }
    }
}

/** Kind 0 of DownloadCoroutine.kt: saves the Wi-Fi-only setting ([flag]) through the settings repository. */
internal class DownloadCoroutine(
    private val vm: StoreSettingsViewModel,
    private val flag: Boolean,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            try {
                vm.settings.refresh(flag)
            } catch (_: IOException) {
                // A storage failure is recorded in state rather than rethrown, so the
                // refresh error reaches the UI as preferenceFailure.
                vm.stateFlow.update { it.copy(preferenceFailure = ErrorCode.STORAGE) }
            }
        } finally {
            // This is in finally so isSavingPreference is cleared after success, after an
            // IOException and after cancellation or any other exception.
            vm.stateFlow.update { it.copy(isSavingPreference = false) }
        }
    }
}
