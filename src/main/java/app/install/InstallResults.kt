/*
 * The two ends of an install session's outcome. deliverInstallResult turns one install-result
 * broadcast into an InstallReply for the install coordinator, keeping the installer's confirmation
 * Intent when the session waits for the user. launchInstallConfirmations starts those kept Intents
 * while the screen is resumed, one launch per attempt the coordinator hands out. Carried over from
 * app/coroutines/StoreTaskCoroutine.kt variants 10 and 11 (that file stays out of the build).
 * installReadyTasks hands downloaded auto-install tasks to the coordinator (the download worker
 * after each pass), and resumeAfterInstallPermission picks up the tasks parked for the install
 * permission once the user comes back from its setting (the root screen); the tree holds no caller
 * of installNextReady or retryPermissionTasks, so these two are written from their comments.
 * storePendingIntent, which gives a confirmation back (kept Intent and launch lease) so that it can be
 * started again, is carried over from app/ui/store/StoreScreenKt.kt (no caller in the tree).
 */
package app.install

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.catalog.StoreGraph
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.InstallLaunchLease
import app.store.model.InstallReply
import app.store2.NotifyFailure
import app.store2.Refresh
import com.jaltaza.wappstore.android.app.StoreApplication
import kotlinx.coroutines.CoroutineScope

/** The block InstallResultReceiver launches in the application scope for one broadcast. */
fun installResultTask(
    app: StoreApplication,
    intent: Intent,
    attemptId: String,
    pendingResult: BroadcastReceiver.PendingResult,
): suspend CoroutineScope.() -> Unit = { deliverInstallResult(app, intent, attemptId, pendingResult) }

/**
 * Handles the broadcast for [attemptId] and finishes [pendingResult] on every path, so the
 * broadcast completes even on the early return or an exception.
 */
suspend fun deliverInstallResult(
    app: StoreApplication,
    intent: Intent,
    attemptId: String,
    pendingResult: BroadcastReceiver.PendingResult,
) {
    try {
        // The graph is awaited before any extra is read, so handling waits for it to become
        // available.
        val graph: StoreGraph = app.graph.await()
        // Extras follow PackageInstaller. A missing session id reads as -1, and a missing status
        // reads as 1, which maps to PACKAGE_UNKNOWN below.
        val sessionId = intent.getIntExtra("android.content.pm.extra.SESSION_ID", -1)
        val status = intent.getIntExtra("android.content.pm.extra.STATUS", 1)
        // Status -1 is PackageInstaller's pending-user-action status, where the Intent in
        // EXTRA_INTENT must be shown to the user.
        val needsUserAction = status == -1
        if (needsUserAction) {
            // API 33 added the class-typed getParcelableExtra; older releases only have the
            // untyped form.
            val confirmIntent = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("android.intent.extra.INTENT", Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Intent>("android.intent.extra.INTENT")
            }
            if (confirmIntent == null) {
                // Without a confirmation Intent the install cannot continue, so a failed reply
                // with INVALID_RESPONSE is published and nothing is stored.
                graph.installCoordinator.publish(
                    InstallReply(attemptId, sessionId, false, false, ErrorCode.INVALID_RESPONSE),
                )
                return
            }
            // putIfAbsent keeps the first stored Intent for an attempt, so a later Intent is
            // dropped while an earlier one is still present.
            graph.installManager.intents.putIfAbsent(attemptId, confirmIntent)
        }
        val success = status == 0
        // For example, status 6 publishes success false with NOT_ENOUGH_SPACE. Status -1 publishes
        // needsUserAction true, success false and no error. Status 0 publishes success true with
        // no error.
        val error = when (status) {
            -1, 0 -> null
            2 -> ErrorCode.DEVICE_POLICY
            3 -> ErrorCode.INSTALL_CANCELLED
            4 -> ErrorCode.HASH_MISMATCH
            5 -> ErrorCode.SIGNATURE_MISMATCH
            6 -> ErrorCode.NOT_ENOUGH_SPACE
            7 -> ErrorCode.DEVICE_INCOMPATIBLE
            else -> ErrorCode.PACKAGE_UNKNOWN
        }
        graph.installCoordinator.publish(InstallReply(attemptId, sessionId, needsUserAction, success, error))
    } finally {
        pendingResult.finish()
    }
}

/**
 * Collects the attempt ids the install coordinator emits while [lifecycle] is at least RESUMED,
 * cancelling that collection when the state drops below. For each one it takes the attempt's
 * launch lease and starts the kept confirmation Intent; when no activity can show it, [message] is
 * shown in [snackbar]. (The per-attempt step was an R8-renamed collector class, e0.x_2 kind 4,
 * which is not in the tree; it is written here from its arguments.)
 */
suspend fun launchInstallConfirmations(
    graph: StoreGraph,
    lifecycle: Lifecycle,
    context: Context,
    snackbar: SnackbarHostState,
    message: String,
) {
    val coordinator = graph.installCoordinator
    coordinator.installLaunches.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect { attemptId ->
        // The lease is given out once per launch token and only while the Intent is kept, so a
        // confirmation is started at most once.
        coordinator.getAttempt(attemptId) ?: return@collect
        val confirmIntent = graph.installManager.intents.remove(attemptId) ?: return@collect
        try {
            context.startActivity(confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            snackbar.showSnackbar(message)
        }
    }
}

/**
 * Starts the install of the first auto-install task that is ready (InstallCoordinator
 * installNextReady: one session at a time). A task parked for want of the install permission asks
 * the root screen for it (Refresh shows the permission dialog), and a refusal goes to the root
 * screen's snackbar; the coordinator has recorded on the task what it records. Both events wait
 * until the root screen is resumed.
 */
suspend fun installReadyTasks(graph: StoreGraph) {
    val events = graph.events
    try {
        if (graph.installCoordinator.installNextReady() == InstallStatus.Pending) events.emit(Refresh)
    } catch (e: DownloadException) {
        events.emit(NotifyFailure(e.code))
    }
}

/**
 * Once the store may request installs, moves the tasks parked as WAITING_PERMISSION back to
 * READY_TO_INSTALL and starts the next install; without the permission nothing changes.
 */
suspend fun resumeAfterInstallPermission(graph: StoreGraph) {
    if (!graph.installManager.context.packageManager.canRequestPackageInstalls()) return
    graph.installCoordinator.retryPermissionTasks()
    installReadyTasks(graph)
}

suspend fun storePendingIntent(
    graph: StoreGraph,
    lease: InstallLaunchLease?,
    intent: Intent?,
) {
    // A missing lease or intent makes the call a no-op; the lease is checked first because
    // attemptId is read from it.
    if (lease == null) return
    val attemptId = lease.attemptId
    if (intent == null) return
    // putIfAbsent keeps an intent already registered under the same attempt id rather than
    // replacing it.
    graph.installManager.attempts.putIfAbsent(attemptId, intent)
    val stored = graph.installCoordinator.attempts.putPendingInstallIntent(
        requestId = attemptId,
        clientToken = lease.launchToken,
    )
    // When the persistent store returns false for this attempt id and launch token, the in-memory
    // entry is removed so the two stores do not disagree.
    if (!stored) {
        graph.installManager.attempts.remove(lease.attemptId)
    }
}
