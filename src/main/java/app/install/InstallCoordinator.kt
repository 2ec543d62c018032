/*
 * Turns downloaded tasks into package installs. It reads task and attempt snapshots from the two
 * stores and checks device policy, install permission, the local file, the server's artifact,
 * verification and the already-installed package before it creates and commits an installer
 * session. Each step is recorded as an attempt change. Results come back through
 * handleInstallResult, which either settles the attempt or moves it to waiting for the user and
 * emits its id on installLaunches. The locking entry points serialize work on one mutex.
 * installTask, handleInstallResult, installSucceeded and cancelSessionsFor take no lock
 * themselves; within this class they are only reached from paths that already hold it. Task writes
 * are keyed by taskId and generation, so a task replaced meanwhile yields TARGET_CHANGED instead
 * of being overwritten.
 */
package app.install

import android.os.UserManager
import app.catalog.PackageRepository
import app.coroutines.StoreRepository
import app.coroutines.TaskFileResolver
import app.coroutines.TaskStore
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.InstallState as AttemptState
import app.store.model.DownloadTask
import app.store.model.FrozenArtifact
import app.store.model.InstalledPackageSnapshot
import app.store.model.copy
import app.store.model.InstallAttempt
import app.store.model.InstallChange
import app.store.model.InstallLaunchLease
import app.store.model.InstallReply
import app.install.InstallStatus
import app.store.model.OfficialIdentity as PackageQuery
import app.store.model.InstallStatus as PackageStatus
import app.store.model.StoreDevice
import app.store.model.TaskPhase
import install.InstallManager as SystemServices
import app.catalog.InstalledApps as StateFlowHolder
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * tasks is read through downloadTasksView and written with updateTaskIfCurrent. attempts is read
 * through installAttemptsView and written with writeAttempt, whose Boolean result says whether the
 * change was accepted.
 */
class InstallCoordinator(
    val tasks: TaskStore,
    val attempts: TaskStore,
    val distribution: StoreRepository,
    val scheduler: PackageRepository,
    val installer: StateFlowHolder,
    val fileStore: TaskFileResolver,
    val systemServices: SystemServices,
    val device: StoreDevice,
) {
    /**
     * Every updatedAt and InstallChange timestamp in this class comes from this clock.
     */
    val clock: () -> Long = { System.currentTimeMillis() }
    val mutex = Mutex()
    /**
     * With a buffered channel, send suspends only once the buffer is full, so handleInstallResult
     * rarely waits on a slow collector.
     */
    val events = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each attempt id to exactly one collector, even if several collect at
     * once.
     */
    val installLaunches: Flow<String> = events.receiveAsFlow()
    /**
     * Emits the latest pair of task list and attempt list whenever either view changes, once both
     * have produced a value.
     */
    val stateFlow = combine(
        tasks.downloadTasksView,
        attempts.installAttemptsView,
    ) { task, attempt -> task to attempt }

    /**
     * Ignores any reply that does not match a live attempt: an unknown attempt, one no longer in
     * progress, a different session, or a task that has been replaced.
     */
    suspend fun handleInstallResult(reply: InstallReply) {
        val attempt = attempts.installAttemptsView.value.find { it.attemptId == reply.attemptId } ?: return
        // A null sessionId means no session exists yet, so no reply can belong to this attempt.
        if (!attempt.isInProgress() || attempt.sessionId == null || attempt.sessionId != reply.sessionId) return
        val task = tasks.downloadTasksView.value.find { it.taskId == attempt.taskId } ?: return
        // A different generation means the task was replaced after this attempt started, so the
        // reply is stale.
        if (task.generation != attempt.taskGeneration) return
        if (!reply.pendingUserAction) {
            if (reply.success) {
                installSucceeded(attempt)
                return
            }
            // A user cancellation becomes CANCELLED and anything else becomes FAILED. In both
            // cases the task goes back to READY_TO_INSTALL so it can be tried again, and a missing
            // failureKind is recorded as PACKAGE_UNKNOWN.
            val state = if (reply.failureKind == ErrorCode.INSTALL_CANCELLED) {
                AttemptState.CANCELLED
            } else {
                AttemptState.FAILED
            }
            attempts.writeAttempt(
                InstallChange(
                    attempt.copy(state = state),
                    TaskPhase.READY_TO_INSTALL,
                    reply.failureKind ?: ErrorCode.PACKAGE_UNKNOWN,
                    clock(),
                ),
            )
            return
        }
        // Repeated pending-user-action replies are dropped, so a new launchToken and a launch
        // event are produced only on the first transition.
        if (attempt.state == AttemptState.PENDING_USER_ACTION) return
        val change = InstallChange(
            attempt.copy(
                launchToken = UUID.randomUUID().toString(),
                state = AttemptState.PENDING_USER_ACTION,
            ),
            TaskPhase.WAITING_USER,
            null,
            clock(),
        )
        // The id is emitted only if the store accepted the change, so collectors never see an
        // attempt that was not persisted.
        if (attempts.writeAttempt(change)) events.send(attempt.attemptId)
    }

    /**
     * Returns a lease only when three things hold: the attempt has a launchToken, systemServices
     * has the attempt registered, and updateTask accepts the token. Otherwise it returns null.
     */
    suspend fun getAttempt(attemptId: String): InstallLaunchLease? {
        val leaseId = attempts.installAttemptsView.value.firstOrNull { it.attemptId == attemptId }?.launchToken ?: return null
        if (!systemServices.registeredAttempts.containsKey(attemptId)) return null
        return if (attempts.updateTask(leaseId, attemptId)) InstallLaunchLease(attemptId, leaseId) else null
    }

    /**
     * Moves auto-install tasks that were parked for lack of permission back to READY_TO_INSTALL. A
     * task whose generation changed is skipped silently, because the update result is ignored.
     */
    suspend fun retryPermissionTasks() {
        mutex.withLock {
            tasks.downloadTasksView.value
                .filter { it.phase == TaskPhase.WAITING_PERMISSION && it.installAfterDownload }
                .forEach { task ->
                    tasks.updateTaskIfCurrent(task.taskId, task.generation) {
                        it.copy(phase = TaskPhase.READY_TO_INSTALL, updatedAt = clock())
                    }
                }
        }
    }

    /**
     * Always throws. The Nothing return type lets callers use it as the fallback of an elvis
     * chain. Only lastError and updatedAt are written; the phase is left as it was.
     */
    suspend fun failTask(
        task: DownloadTask,
        code: ErrorCode,
    ): Nothing {
        // A partial file that cannot be removed turns the failure into a storage error.
        val failure = try {
            val partial = task.partialFileName?.let { fileStore.resolveFile(it) }
            // Example: code is HASH_MISMATCH, the partial file exists and delete returns false, so
            // STORAGE is recorded and thrown instead.
            if (partial != null && partial.exists() && !partial.delete()) ErrorCode.STORAGE else code
        } catch (e: IOException) {
            ErrorCode.STORAGE
        }
        val updated = tasks.updateTaskIfCurrent(task.taskId, task.generation) {
            it.copy(lastError = failure, updatedAt = clock())
        }
        if (!updated) {
            // The task was replaced, so the failure is not recorded on it and the caller sees
            // TARGET_CHANGED.
            throw DownloadException(ErrorCode.TARGET_CHANGED)
        }
        throw DownloadException(failure)
    }

    /**
     * Runs result handling under the mutex, so it never interleaves with installTask or with
     * stale-session cleanup.
     */
    suspend fun enqueueRequest(reply: InstallReply) {
        mutex.withLock {
            handleInstallResult(reply)
        }
    }

    /**
     * Runs the full installTask under the lock, so this call can start a session as well as report
     * one.
     */
    suspend fun getInstallStatus(
        taskId: String,
    ): InstallStatus {
        return mutex.withLock {
            installTask(taskId)
        }
    }

    /**
     * Checks run in a fixed order, and the first failure wins. Example: if another task has an
     * in-progress attempt, BUSY is thrown before this task's phase is even looked at.
     */
    suspend fun installTask(taskId: String): InstallStatus {
        val task = tasks.downloadTasksView.value.find { it.taskId == taskId }
                ?: throw DownloadException(ErrorCode.UNAVAILABLE)
        val phase = task.phase
        if (attempts.installAttemptsView.value.any { it.isInProgress() && it.taskId != taskId }) {
            throw DownloadException(ErrorCode.BUSY)
        }
        val running = attempts.installAttemptsView.value.firstOrNull { it.isInProgress() && it.taskId == taskId }
        // Returns the existing attempt instead of starting a second session for the same task.
        if (running != null && phase == TaskPhase.INSTALLING) {
            return InstallStatus.InProgress(running.attemptId)
        }
        // Only the three pendingStates may proceed. INSTALLED, or INSTALLING with no running
        // attempt, gives UNAVAILABLE.
        if (phase !in pendingStates) throw DownloadException(ErrorCode.UNAVAILABLE)
        // Clears the previous error before any new check runs. A refused update means the task
        // changed since the snapshot above.
        val prepared = tasks.updateTaskIfCurrent(taskId, task.generation) {
            it.copy(lastError = null, updatedAt = clock())
        }
        if (!prepared) throw DownloadException(ErrorCode.TARGET_CHANGED)
        val context = systemServices.context
        val userManager = context.getSystemService(UserManager::class.java)!!
        // Any one of the three restrictions throws DEVICE_POLICY. The task phase is left untouched
        // and its lastError stays cleared.
        if (
            userManager.hasUserRestriction(UserManager.DISALLOW_INSTALL_APPS) ||
            userManager.hasUserRestriction(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES) ||
            userManager.hasUserRestriction(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY)
        ) {
            throw DownloadException(ErrorCode.DEVICE_POLICY)
        }
        // Without install permission the task is parked as WAITING_PERMISSION and Pending is
        // returned. retryPermissionTasks or installNextReady picks it up later.
        if (!context.packageManager.canRequestPackageInstalls()) {
            tasks.updateTaskIfCurrent(taskId, task.generation) {
                it.copy(phase = TaskPhase.WAITING_PERMISSION, updatedAt = clock())
            }
            return InstallStatus.Pending
        }
        // The verified file must resolve to a regular file; otherwise failTask records STORAGE and
        // throws.
        val file = task.verifiedFileName
            ?.let { fileStore.resolveFile(it) }
            ?.takeIf { it.isFile }
            ?: failTask(task, ErrorCode.STORAGE)
        // Re-resolves the artifact with the server; any difference from the task's artifact fails
        // the task with TARGET_CHANGED.
        val ticket = distribution.resolveDownload(task.artifact.releaseId, device)
        if (ticket.artifact != task.artifact) {
            failTask(task, ErrorCode.TARGET_CHANGED)
        }
        try {
            withContext(installer.dispatcher) {
                installer.verify(file, task.artifact)
            }
        } catch (error: DownloadException) {
            // Codes outside recoverableErrors propagate unrecorded. Codes inside it are written to
            // the task as lastError through failTask.
            if (error.code !in recoverableErrors) {
                throw error
            }
            failTask(task, error.code)
        }
        val installed = scheduler.lookupPackage(PackageQuery(task.artifact.appId, task.artifact.packageName))
        // An installed package with different signatures stops the install, and nothing is
        // recorded on the task.
        if (installed.status == PackageStatus.INSTALLED && installed.signatures != task.artifact.signatures) {
            throw DownloadException(ErrorCode.SIGNATURE_MISMATCH)
        }
        // The same version with the same signatures marks the task INSTALLED without opening a
        // session.
        if (installed.versionCode == task.artifact.versionCode && installed.signatures == task.artifact.signatures) {
            tasks.updateTaskIfCurrent(task.taskId, task.generation) {
                it.copy(phase = TaskPhase.INSTALLED, updatedAt = clock())
            }
            return InstallStatus.AlreadyInstalled
        }
        // Abandons leftover sessions for this task so the new attempt is the only one in progress.
        cancelSessionsFor(task)
        return runInstallSession(task)
    }

    /**
     * Starts at most one install at a time and returns null when nothing is started.
     */
    suspend fun installNextReady(): InstallStatus? {
        return mutex.withLock {
            if (attempts.installAttemptsView.value.any { it.isInProgress() }) return null
            val canInstall = systemServices.context.packageManager.canRequestPackageInstalls()
            val candidates = tasks.downloadTasksView.value.filter { it.installAfterDownload }
            // Example: task A is WAITING_PERMISSION, task B is READY_TO_INSTALL, and permission is
            // missing, so null is returned and B waits too.
            if (!canInstall && candidates.any { it.phase == TaskPhase.WAITING_PERMISSION }) return null
            // Picks the first eligible task in the store's list order.
            val next = candidates.firstOrNull {
                it.phase == TaskPhase.READY_TO_INSTALL ||
                    (it.phase == TaskPhase.WAITING_PERMISSION && canInstall)
            } ?: return null
            // Taken before installTask runs, so the rollback below only touches attempts created
            // by this call.
            val previousAttempts = attempts.installAttemptsView.value.filter { it.taskId == next.taskId }
            try {
                installTask(next.taskId)
            } catch (cancellation: CancellationException) {
                // Roll back attempts started for this task before the cancellation arrived.
                withContext(NonCancellable) {
                    attempts.installAttemptsView.value
                        .filter { attempt ->
                            attempt.taskId == next.taskId &&
                                attempt.isInProgress() &&
                                previousAttempts.none { it.attemptId == attempt.attemptId }
                        }
                        .forEach { attempt ->
                            attempt.sessionId?.let { systemServices.abandonSession(it) }
                            attempts.writeAttempt(
                                InstallChange(
                                    attempt.copy(state = AttemptState.CANCELLED),
                                    TaskPhase.READY_TO_INSTALL,
                                    null,
                                    clock(),
                                ),
                            )
                        }
                }
                throw cancellation
            }
        }
    }

    suspend fun installSucceeded(attempt: InstallAttempt) {
        val task = tasks.downloadTasksView.value.find { it.taskId == attempt.taskId } ?: return
        // Success is confirmed by querying the installed package rather than by trusting the
        // reply.
        val installed = scheduler.lookupPackage(PackageQuery(task.artifact.appId, task.artifact.packageName))
        val matches = installed.status == PackageStatus.INSTALLED &&
            installed.versionCode == task.artifact.versionCode &&
            installed.signatures == task.artifact.signatures
        if (!matches) {
            val sessionId = attempt.sessionId
            val packageInstaller = systemServices.packageInstaller
            val committed = if (sessionId != null && packageInstaller.getSessionInfo(sessionId) != null) {
                val session = packageInstaller.getSessionInfo(sessionId)
                session != null && session.isCommitted
            } else {
                false
            }
            // A committed session still reports its own result later.
            if (committed) return
            // A known but uncommitted session is abandoned, the attempt is cancelled and the task
            // returns to READY_TO_INSTALL.
            if (sessionId != null && packageInstaller.getSessionInfo(sessionId) != null) {
                systemServices.abandonSession(sessionId)
            }
            attempts.writeAttempt(
                InstallChange(
                    attempt.copy(state = AttemptState.CANCELLED),
                    TaskPhase.READY_TO_INSTALL,
                    null,
                    clock(),
                ),
            )
            return
        }
        // The attempt's change moves it to SUCCEEDED; the task is then set INSTALLED again under
        // the generation guard.
        attempts.writeAttempt(
            InstallChange(
                attempt.copy(state = AttemptState.SUCCEEDED),
                TaskPhase.INSTALLED,
                null,
                clock(),
            ),
        )
        tasks.updateTaskIfCurrent(task.taskId, task.generation) {
            it.copy(phase = TaskPhase.INSTALLED, updatedAt = clock())
        }
    }

    /**
     * Example: the app owns sessions 5 and 7, and in-progress attempts reference only 7, so
     * session 5 is abandoned. Every in-progress attempt is then reconciled through
     * installSucceeded.
     */
    suspend fun cancelStaleSessions() {
        mutex.withLock {
            val inProgress = attempts.installAttemptsView.value.filter { it.isInProgress() }
            val attemptIds = inProgress
                .mapNotNull { it.sessionId }
                .toSet()
            val sessionIds = systemServices.packageInstaller.mySessions
                .map { it.sessionId }
                .toSet()
            sessionIds.minus(attemptIds).forEach { systemServices.abandonSession(it) }
            inProgress.forEach { installSucceeded(it) }
        }
    }

    /**
     * Cancels every in-progress attempt of the task and returns it to READY_TO_INSTALL. It takes
     * no lock and is reached only from installTask.
     */
    suspend fun cancelSessionsFor(task: DownloadTask) {
        attempts.installAttemptsView.value
            .filter { it.isInProgress() && it.taskId == task.taskId }
            .forEach { attempt ->
                attempt.sessionId?.let { systemServices.abandonSession(it) }
                attempts.writeAttempt(
                    InstallChange(
                        attempt.copy(state = AttemptState.CANCELLED),
                        TaskPhase.READY_TO_INSTALL,
                        null,
                        clock(),
                    ),
                )
            }
    }

    /**
     * Moves the task to WAITING_USER unless it is already installed, installing or waiting. Those
     * three phases return without a write.
     */
    suspend fun awaitInstallState(taskId: String) {
        mutex.withLock {
            val task = tasks.downloadTasksView.value.find { it.taskId == taskId }
                ?: throw DownloadException(ErrorCode.UNAVAILABLE)
            val phase = task.phase
            if (phase == TaskPhase.INSTALLED || phase == TaskPhase.INSTALLING || phase == TaskPhase.WAITING_USER) return
            val updated = tasks.updateTaskIfCurrent(taskId, task.generation) {
                it.copy(phase = TaskPhase.WAITING_USER, updatedAt = clock())
            }
            if (!updated) throw DownloadException(ErrorCode.TARGET_CHANGED)
        }
    }

    /**
     * Records the attempt in three accepted writes: PREPARING with no session, then with its
     * sessionId, then COMMITTED. A refused write throws TARGET_CHANGED, and once a session exists
     * it is abandoned first.
     */
    suspend fun runInstallSession(task: DownloadTask): InstallStatus {
        var attempt = InstallAttempt(
            UUID.randomUUID().toString(),
            task.taskId,
            task.generation,
            null,
            null,
            false,
            AttemptState.PREPARING,
            task.artifact.versionCode,
            clock(),
        )
        // The first write also moves the task to INSTALLING.
        if (!attempts.writeAttempt(InstallChange(attempt, TaskPhase.INSTALLING, null, clock()))) {
            throw DownloadException(ErrorCode.TARGET_CHANGED)
        }
        try {
            val sessionId = withContext(systemServices.installDispatcher) {
                systemServices.createSession(task)
            }
            attempt = attempt.copy(sessionId = sessionId)
            if (!attempts.writeAttempt(InstallChange(attempt, TaskPhase.INSTALLING, null, clock()))) {
                systemServices.abandonSession(sessionId)
                throw DownloadException(ErrorCode.TARGET_CHANGED)
            }
            // COMMITTED is stored before commitSession is invoked.
            val committed = attempt.copy(state = AttemptState.COMMITTED)
            if (!attempts.writeAttempt(InstallChange(committed, TaskPhase.INSTALLING, null, clock()))) {
                systemServices.abandonSession(sessionId)
                throw DownloadException(ErrorCode.TARGET_CHANGED)
            }
            withContext(systemServices.installDispatcher) {
                systemServices.commitSession(committed, task)
            }
            // Only the start is reported here; the outcome arrives later through
            // handleInstallResult.
            return InstallStatus.InProgress(committed.attemptId)
        } catch (error: Exception) {
            // Other exceptions, cancellation included, are recorded as STORAGE.
            val code = when (error) {
                is DownloadException -> error.code
                is IOException -> ErrorCode.STORAGE
                is SecurityException -> ErrorCode.INSTALL_PERMISSION
                else -> ErrorCode.STORAGE
            }
            // NonCancellable makes the failure write land even on cancellation. It uses the latest
            // attempt, so the sessionId is kept if one was assigned.
            withContext(NonCancellable) {
                attempt.sessionId?.let { systemServices.abandonSession(it) }
                attempts.writeAttempt(
                    InstallChange(
                        attempt.copy(state = AttemptState.FAILED),
                        TaskPhase.READY_TO_INSTALL,
                        code,
                        clock(),
                    ),
                )
            }
            // Cancellation and DownloadException keep their identity. IO and security errors are
            // wrapped in a DownloadException carrying the mapped code.
            when (error) {
                is CancellationException, is DownloadException -> throw error
                is IOException, is SecurityException -> throw DownloadException(code)
                else -> throw error
            }
        }
    }

    /** The name the install-result broadcast uses for enqueueRequest. */
    suspend fun publish(reply: InstallReply) = enqueueRequest(reply)

    /** The name AppInitializer uses for cancelStaleSessions, which it runs once at startup. */
    suspend fun restore() = cancelStaleSessions()

    companion object {
        /**
         * The phases from which installTask may go on to start a session.
         */
        val pendingStates = setOf(
            TaskPhase.READY_TO_INSTALL,
            TaskPhase.WAITING_PERMISSION,
            TaskPhase.WAITING_USER,
        )
        /**
         * Verification codes that failTask records on the task. Any other verification error is
         * rethrown unrecorded.
         */
        val recoverableErrors = setOf(
            ErrorCode.INVALID_RESPONSE,
            ErrorCode.TARGET_CHANGED,
            ErrorCode.HASH_MISMATCH,
            ErrorCode.SIGNATURE_MISMATCH,
            ErrorCode.STORAGE,
        )
    }
}

// The names this class reads the Java models by: an attempt's phase is its state, the task's
// failureKind is its lastError, and both snapshots and artifacts keep their signers in
// signerSha256.
private val InstallAttempt.state: AttemptState get() = phase

private fun InstallAttempt.copy(
    sessionId: Int? = this.sessionId,
    launchToken: String? = this.launchToken,
    state: AttemptState = this.phase,
): InstallAttempt = InstallAttempt.`copy$default`(this, sessionId, launchToken, false, state, 32)

private fun DownloadTask.copy(lastError: ErrorCode?, updatedAt: Long): DownloadTask =
    copy(failureKind = lastError, updatedAt = updatedAt)

private val InstallReply.pendingUserAction: Boolean get() = isPendingUserAction

private val InstallReply.success: Boolean get() = isSuccess

private val InstalledPackageSnapshot.status: PackageStatus get() = visibility

private val InstalledPackageSnapshot.signatures: List<*> get() = signerSha256

private val FrozenArtifact.signatures: List<*> get() = signerSha256
