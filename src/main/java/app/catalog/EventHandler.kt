/*
 * Turns each SharedEvent into changes on shared UI state holders, plus side effects. Idle clears
 * the message and progress and returns to the home tab. UpdateEvent shows progress on the updates
 * tab and may ask for the notification permission. Install requests run the package install on the
 * repository's main dispatcher. Failure reasons are mapped through idMap into keys for the
 * ResourceLoader, so handle must be called from a coroutine.
 */
package app.catalog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.error.DownloadException
import app.error.ErrorCode
import app.loader.ResourceLoader
import androidx.compose.runtime.MutableState as MutableValue
import app.store.StoreTab
import app.store2.ErrorEvent
import app.store2.Idle
import app.store2.InstallRequest
import app.store2.NotifyFailure
import app.store2.Refresh
import app.store2.SharedEvent
import app.store2.UpdateEvent
import kotlinx.coroutines.withContext

internal class EventHandler(
    private val appCtx: Context,
    private val permissionHost: PermissionHost,
    private val repo: StoreGraph,
    private val loader: ResourceLoader,
    private val idMap: Map<ErrorCode, String>,
    private val message: MutableValue<String?>,
    private val progress: MutableValue<String?>,
    private val tab: MutableValue<StoreTab>,
    private val postPermissionRequested: MutableValue<Boolean>,
    private val installerReady: MutableValue<Boolean>
) {
    suspend fun handle(event: SharedEvent) {
        when (event) {
            Idle -> {
                message.value = null
                progress.value = null
                tab.value = StoreTab.HOME
            }

            is ErrorEvent -> message.value = event.message

            is UpdateEvent -> {
                // An UpdateEvent replaces any error text left by an earlier ErrorEvent.
                message.value = null
                progress.value = event.progress
                tab.value = StoreTab.UPDATES
                val requested = postPermissionRequested.value
                // Ask for the notification permission only once per session
                if (
                    Build.VERSION.SDK_INT >= 33 &&
                    ContextCompat.checkSelfPermission(
                        appCtx,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED &&
                    !requested
                ) {
                    // The flag is set before the request, so any later UpdateEvent skips it
                    // whatever the user answers; nothing in this class clears it.
                    postPermissionRequested.value = true
                    permissionHost.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            is InstallRequest -> {
                try {
                    val packages = repo.installer
                    // Install runs on the repository's main dispatcher, so handle may be called
                    // from any dispatcher.
                    withContext(packages.mainDispatcher) {
                        packages.install(event.app)
                    }
                } catch (error: DownloadException) {
                    // Only DownloadException is caught, and other exceptions propagate to the
                    // caller. The reason must be a key of idMap, otherwise requireNotNull throws
                    // IllegalArgumentException.
                    loader.load(requireNotNull(idMap[error.code]))
                }
            }

            is NotifyFailure -> loader.load(requireNotNull(idMap[event.failure]))

            // This flag is only ever set to true here.
            Refresh -> installerReady.value = true
        }
    }
}
