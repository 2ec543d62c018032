/*
 * Schedules the download worker (StoreDownloadWorker) as one unique WorkManager work, constrained to
 * the network the Wi-Fi-only setting allows: an unmetered network when it is on, any connected
 * network otherwise. The graph hands it to SettingsRepository (after the setting changes),
 * NetworkMonitor (when a network comes up), the download controller (after a task is queued or
 * resumed) and AppInitializer (once at start). With replace true, a pending or running run is
 * dropped for a new one built with the current setting; with false, an existing run is kept and a
 * new one is enqueued only when there is none.
 */
package app.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.coroutines.StorePreferences
import com.jaltaza.wappstore.android.app.StoreDownloadWorker
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WorkScheduler(
    private val context: Context,
    private val preferences: StorePreferences,
) {
    // The setting is read from the DataStore, which may run on the main thread, so schedule never
    // blocks its caller (a network callback, a view model or the start) and enqueues from here.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    fun schedule(replace: Boolean) {
        // Started undispatched, each call queues on the mutex in call order, so a later keep never
        // lands before an earlier replace.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                val wifiOnly = try {
                    preferences.settings.first().isWifiOnly
                } catch (e: IOException) {
                    // An unreadable setting leaves the network check to NetworkPolicy in the run.
                    false
                }
                enqueue(replace, wifiOnly)
            }
        }
    }

    /** The start's name for schedule (AppInitializer). */
    fun refresh(replace: Boolean) = schedule(replace)

    private fun enqueue(replace: Boolean, wifiOnly: Boolean) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (wifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(StoreDownloadWorker::class.java)
            .setConstraints(constraints)
            .build()
        val policy = if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, policy, request)
    }

    companion object {
        /** The unique work's name: the worker's class name. */
        val WORK_NAME: String = StoreDownloadWorker::class.java.name
    }
}
