/*
 * Reschedules the download worker when a network becomes available, so tasks parked in WAITING_NETWORK
 * run again. Carried over from StoreCatalogHandler.kt kind 5: the scheduler, a registration flag starting
 * false and a connectivity callback bound to this monitor; the manager is not stored. AppInitializer
 * registers callback as the default network callback once, guarded by registered.
 */
package app.catalog

import android.net.ConnectivityManager
import android.net.Network
import app.work.WorkScheduler
import java.util.concurrent.atomic.AtomicBoolean

class NetworkMonitor(
    @Suppress("UNUSED_PARAMETER") manager: ConnectivityManager,
    val scheduler: WorkScheduler,
) {
    val registered = AtomicBoolean(false)

    val callback: ConnectivityManager.NetworkCallback = ConnectivityCallback(this)
}

/** The monitor's default-network callback: a network that comes up reschedules the worker. */
class ConnectivityCallback(private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // false keeps a run that is already queued or running, so a network change does not
        // drop a download under way; only the settings change asks for true.
        monitor.scheduler.schedule(false)
    }
}
