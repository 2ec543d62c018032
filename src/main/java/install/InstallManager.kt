/*
 * The store's side of PackageInstaller: creates an install session sized for a task's package,
 * streams the verified package file into it and commits it with a broadcast that reports the
 * outcome to InstallResultReceiver, and abandons sessions that are no longer wanted. It also keeps,
 * per attempt id, the confirmation Intent the installer sent when it needs the user, until the
 * screen launches it. Carried over from install/SessionContinuation.java variant 0 (createSession),
 * install/InstallContinuation.java variant 1 (commitSession) and
 * app/background/StoreStartCoroutine.kt stage 1 (abandonSession); InstallCoordinator knows it as
 * its system services, and AppInitializer builds it with the context, the package files and the
 * IO dispatcher.
 */
package install

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import app.coroutines.TaskFileResolver
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.DownloadTask
import app.store.model.InstallAttempt
import com.jaltaza.wappstore.android.app.InstallResultReceiver
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class InstallManager(
    val context: Context,
    val fileResolver: TaskFileResolver,
    /** Session creation, writing and abandoning run here. */
    val installDispatcher: CoroutineDispatcher,
) {
    val packageInstaller: PackageInstaller = context.packageManager.packageInstaller

    /**
     * Attempt id to the confirmation Intent of a session that waits for the user. The install-result
     * broadcast puts it here; InstallCoordinator.getAttempt gives out a launch lease only for an
     * attempt that has one.
     */
    val registeredAttempts: MutableMap<String, Intent> = ConcurrentHashMap()

    /** The same map, under the name the install-result broadcast stores into. */
    val intents: MutableMap<String, Intent> get() = registeredAttempts

    /** The same map, under the name the screen's storePendingIntent puts an intent back into. */
    val attempts: MutableMap<String, Intent> get() = registeredAttempts

    /**
     * Opens a new full-install session for the task's package, sized for its artifact, that always
     * asks the user to confirm, and returns its id; sessions are reopened later by this id, as
     * commitSession does with attempt.sessionId.
     */
    fun createSession(task: DownloadTask): Int {
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(task.artifact.packageName)
        params.setSize(task.artifact.expectedBytes)
        // setRequireUserAction exists from API 31; earlier releases always ask the user.
        if (Build.VERSION.SDK_INT >= 31) {
            params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_REQUIRED)
        }
        return packageInstaller.createSession(params)
    }

    /**
     * Writes the task's verified package into the attempt's session as base.apk, forces it to
     * storage and commits the session. The outcome arrives later as a broadcast, so this returns
     * without waiting for it. A missing session id or a package file that is not a regular file
     * fails with STORAGE.
     */
    suspend fun commitSession(attempt: InstallAttempt, task: DownloadTask) {
        // A null session id means no installer session was recorded for this attempt.
        val sessionId = attempt.sessionId ?: throw DownloadException(ErrorCode.STORAGE)
        // A missing file name and a resolved path that is not a regular file both fail with
        // STORAGE.
        val file = task.verifiedFileName
            ?.let { fileResolver.resolveFile(it) }
            ?.takeIf { it.isFile }
            ?: throw DownloadException(ErrorCode.STORAGE)
        // The session is closed after commit, and on any failure before the failure propagates.
        packageInstaller.openSession(sessionId).use { session ->
            FileInputStream(file).use { input ->
                // The package is written under the name base.apk from offset 0, with the
                // artifact's size declared as its length.
                session.openWrite("base.apk", 0L, task.artifact.expectedBytes).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    // fsync forces the written bytes to storage before the output is closed and
                    // the session is committed.
                    session.fsync(output)
                }
            }
            // Putting the attempt id in the data URI makes each attempt's PendingIntent distinct
            // even though all of them use request code 0, and it tells the receiver which attempt a
            // result belongs to.
            val intent = Intent(context, InstallResultReceiver::class.java)
                .setAction("com.jaltaza.wappstore.android.INSTALL_RESULT")
                .setData(Uri.parse("jaltaza-store://install/" + attempt.attemptId))
            val intentSender = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ).intentSender
            session.commit(intentSender)
        }
    }

    /**
     * Abandons the session if the installer still knows it; getSessionInfo returns null for a
     * session that is gone, so only a still-existing session is abandoned.
     */
    suspend fun abandonSession(sessionId: Int) {
        withContext(installDispatcher) {
            if (packageInstaller.getSessionInfo(sessionId) != null) {
                packageInstaller.abandonSession(sessionId)
            }
        }
    }
}
