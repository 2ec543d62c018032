/*
 * Runs the download queue as a foreground WorkManager job. It registers a low-importance channel,
 * shows an ongoing notification that opens StoreActivity, then initializes the application, awaits
 * its graph and processes the queue. The queue's answer or any exception selects retry, success or
 * failure, capped by the attempt count. Cancellation is rethrown, and other errors are tracked by
 * their class name.
 */
package com.jaltaza.wappstore.android.app

import app.analytics.Analytics as AnalyticsTracker
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.install.installReadyTasks
import com.jaltaza.wappstore.android.R
import java.util.concurrent.CancellationException

class StoreDownloadWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {
    val analytics = AnalyticsTracker()

    override suspend fun doWork(): Result {
        val context = applicationContext
        // Creating a channel with an existing id does not reset the user's settings, so repeating
        // this on every run is harmless.
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.store_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
        )
        val activityIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, StoreActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        val whenMillis = System.currentTimeMillis()
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setWhen(whenMillis)
            .setSmallIcon(R.drawable.ic_store_download)
            .setContentTitle(context.getString(R.string.store_notification_running))
            .setContentText(context.getString(R.string.store_notification_description))
            .setContentIntent(activityIntent)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        // The worker is promoted to a data-sync foreground service before any download work
        // starts.
        setForeground(
            ForegroundInfo(
                NOTIFICATION_ID,
                notification.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        )

        return try {
            // The cast assumes applicationContext is StoreApplication; if it is not, the
            // ClassCastException is caught below and counted as a failed attempt.
            val store = context as StoreApplication
            store.initialize()
            val retry = store.graph.await().updates.tryFetch()
            // The packages this pass made ready go on to the installer (app/install/InstallResults.kt).
            installReadyTasks(store.graph.await())
            // runAttemptCount starts at 0, so a queue that keeps asking for a retry is retried on
            // attempts 0 through 4, and the sixth run reports success.
            if (retry && runAttemptCount < MAX_RUN_ATTEMPTS) Result.retry() else Result.success()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            analytics.track(
                "store_download_worker_failed",
                mapOf("kind" to exception::class.java.simpleName)
            )
            // Errors share the same cap and end as a failure once runAttemptCount reaches 5.
            if (runAttemptCount < MAX_RUN_ATTEMPTS) Result.retry() else Result.failure()
        }
    }

    private companion object {
        const val NOTIFICATION_ID = 31001
        const val NOTIFICATION_CHANNEL_ID = "store_downloads"
        const val MAX_RUN_ATTEMPTS = 5
    }
}
