/*
 * What Android does around the app in a Robolectric test, where the test plays it: the network coming and
 * going (with the callbacks the system sends), the foreground service WorkManager starts for a worker, and
 * a WorkManager of the test's own application (its singleton outlives a Robolectric test). waitFor runs the
 * main looper while it waits, as the device's main thread would. robolectric.properties instruments
 * androidx.work, so WorkManager's clock is Robolectric's: idling the main looper lets a backoff pass.
 */
package app.testing

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.foreground.SystemForegroundService
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

object AndroidSystem {
    /** Polls [value] until it is not null, running the main looper's due work in between. */
    fun <T : Any> waitFor(timeoutMs: Long = 30_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Runs [block] off the main thread and waits for its result; its failure is thrown here. */
    fun <T : Any> await(block: suspend () -> T): T {
        val result: CompletableFuture<T> = CoroutineScope(Dispatchers.IO).future { block() }
        return waitFor { if (result.isDone) result.get() else null }
    }

    /**
     * Stops and drops the WorkManager a previous test's application left behind (its work would run for
     * that application), so that the app's next WorkManager.getInstance starts one for this application.
     */
    fun freshWorkManager(context: Context) {
        val current = WorkManagerImpl.getInstance() ?: return
        if (current.applicationContext === context.applicationContext) return
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // After the reset: work this application enqueued there just before is cancelled too.
        current.cancelAllWork().result.get(10, TimeUnit.SECONDS)
    }

    /**
     * Connects the device to a validated, unmetered Wi-Fi network, or takes every network away, and sends
     * the registered network callbacks what Android would (onAvailable and onCapabilitiesChanged, or onLost).
     */
    fun wifi(context: Context, connected: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val shadow = shadowOf(manager)
        val lost = manager.activeNetwork
        if (!connected) {
            shadow.setActiveNetworkInfo(null)
            if (lost != null) shadow.networkCallbacks.forEach { it.onLost(lost) }
            return
        }
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        for (capability in listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) shadowOf(capabilities).addCapability(capability)
        shadow.setNetworkCapabilities(network, capabilities)
        shadow.networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    /**
     * Starts the foreground service that WorkManager asked for first, as Android would, and returns the
     * notifications shown then.
     */
    fun foregroundNotifications(context: Context): List<Notification> {
        val application = context.applicationContext as Application
        val intent = generateSequence { shadowOf(application).nextStartedService }
            .first { it.action == "ACTION_START_FOREGROUND" }
        Robolectric.buildService(SystemForegroundService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(context.getSystemService(NotificationManager::class.java)!!).allNotifications
    }
}
