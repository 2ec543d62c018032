/*
 * Decides whether downloads may use the network now: the device must have an active network, and with
 * the Wi-Fi-only setting on ("Wait for a Wi-Fi connection before downloading apps") that network must be
 * Wi-Fi. The download coordinator asks it before resolving each queued task and parks the task in
 * WAITING_NETWORK when the answer is no.
 */
package app.catalog

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.coroutines.StorePreferences
import kotlinx.coroutines.flow.first

class NetworkPolicy(
    private val connectivityManager: ConnectivityManager,
    private val preferences: StorePreferences,
) {
    suspend fun isNetworkAvailable(): Boolean {
        val wifiOnly = preferences.settings.first().isWifiOnly
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return !wifiOnly || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
