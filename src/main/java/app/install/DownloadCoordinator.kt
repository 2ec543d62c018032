/*
 * Drives queued download tasks through their phases: network check, ticket resolution, stale-file
 * purge, transfer with progress, `queue.install`, finalization and `READY`. The shared state is
 * the task list in `tasks.downloadTasksView`, which is read as a fresh snapshot each time it is
 * needed. Every write goes through `updateTask` keyed by `taskId` and `generation`, so a task that
 * was replaced keeps its new entry. `tryFetch` runs one locked pass: parked tasks are requeued
 * first, and then every `QUEUED` task is processed in turn.
 */
package app.install

import app.coroutines.StoreRepository
import app.coroutines.TaskFileResolver
import app.coroutines.TaskStore
import app.catalog.UpdateNotifier
import app.store.model.DownloadTask
import app.store.model.DownloadTicket
import app.store.model.StoreDevice
import app.store.model.TaskPhase
import app.store.model.TransferInput
import app.store.model.copy
import app.error.DownloadException
import app.error.ErrorCode
import app.error.RetryException
import app.error.StorageException
import app.error.StopException
import app.catalog.InstalledApps
import app.catalog.NetworkPolicy
import android.os.storage.StorageManager
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.zendezo.RangeResponseValidator
import net.zendezo.invoke
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The `state` parameter supplies the value written to `updatedAtMillis` on every update; by
 * default it is wall-clock milliseconds.
 */
internal class DownloadCoordinator(
    private val tasks: TaskStore,
    private val distribution: StoreRepository,
    private val dispatcher: RangeResponseValidator,
    private val queue: InstalledApps,
    private val fileStore: TaskFileResolver,
    private val validator: NetworkPolicy,
    private val storage: UpdateNotifier,
    private val config: StoreDevice,
    private val ioDispatcher: CoroutineDispatcher,
    private val state: () -> Long = { System.currentTimeMillis() }
) {
    // Held for a whole `tryFetch` pass, so two concurrent callers cannot both pick up the same
    // `QUEUED` task.
    private val mutex = Mutex()

    // Returns tasks left mid-flight to `QUEUED` with `message` cleared, so the next pass restarts
    // them from resolution. It does not take the mutex.
    suspend fun resumeActive() {
        tasks.downloadTasksView.value
            .filter { task ->
                task.phase.let { phase ->
                    phase == TaskPhase.RESOLVING || phase == TaskPhase.DOWNLOADING || phase == TaskPhase.VERIFYING
                }
            }
            .forEach { task ->
                tasks.updateTask(task.taskId, task.generation) { existing ->
                    existing.copy(phase = TaskPhase.QUEUED, failureKind = null, updatedAt = state())
                }
            }
    }

    // `tryFetch` calls this first, so each pass retries parked tasks; `fetchItem` parks them again
    // if the network is still unavailable.
    suspend fun resumeWaitingNetwork() {
        tasks.downloadTasksView.value
            .filter { task -> task.phase == TaskPhase.WAITING_NETWORK }
            .forEach { task ->
                tasks.updateTask(task.taskId, task.generation) { existing ->
                    existing.copy(phase = TaskPhase.QUEUED, failureKind = null, updatedAt = state())
                }
            }
    }

    suspend fun tryFetch(): Boolean = mutex.withLock {
        resumeWaitingNetwork()
        processQueue()
    }

    // `fetchItem` sits on the left of `||` so it runs for every task even after `ranWork` is true.
    // The result is true if any task was parked by an I/O failure.
    private suspend fun processQueue(): Boolean {
        var ranWork = false
        while (true) {
            val task = findQueued() ?: return ranWork
            ranWork = fetchItem(task) || ranWork
        }
    }

    // Picks the first `QUEUED` task in list order from the current snapshot.
    private fun findQueued(): DownloadTask? = tasks.downloadTasksView.value
        .firstOrNull { it.phase == TaskPhase.QUEUED }

    // Returns true only when an I/O failure parked the task until the network is back.
    private suspend fun fetchItem(task: DownloadTask): Boolean { return try {
        val networkReady = validator.isNetworkAvailable()
        if (!networkReady) {
            updateStatus(task, TaskPhase.WAITING_NETWORK)
            return false
        }
        updateStatus(task, TaskPhase.RESOLVING)
        val ticket = distribution.resolveDownload(task.artifact.releaseId, config)
        // Repeated after each long suspension. If the task was removed, regenerated or made
        // inactive meanwhile, the work is abandoned without writing to it.
        if (!hasMatchingEntry(task)) return false
        if (ticket.artifact != task.artifact) {
            throw DownloadException(ErrorCode.TARGET_CHANGED)
        }
        // A failure while purging files is reported as a `STORAGE` failure, not as an
        // `IOException`, which would park the task as a network problem.
        try {
            withContext(ioDispatcher) { fileStore.purgeStale(task) }
        } catch (_: IOException) {
            throw DownloadException(ErrorCode.STORAGE)
        }
        updateStatus(task, TaskPhase.DOWNLOADING)
        retryFetch(task, ticket)
        if (!hasMatchingEntry(task)) return false
        updateStatus(task, TaskPhase.VERIFYING)
        val file = fileStore.resolveTaskFile(task)
        withContext(queue.dispatcher) { queue.verify(file, task.artifact) }
        if (!hasMatchingEntry(task)) return false
        val storedFile = try {
            withContext(ioDispatcher) { fileStore.finalizeDownload(task) }
        } catch (_: IOException) {
            throw DownloadException(ErrorCode.STORAGE)
        }
        // Uses `updateTask` directly, so if the generation changed the write simply does not apply
        // instead of raising.
        tasks.updateTask(task.taskId, task.generation) { existing ->
            existing.copy(phase = TaskPhase.READY_TO_INSTALL, downloadedBytes = existing.artifact.expectedBytes, verifiedFileName = storedFile.name, failureKind = null, updatedAt = state(), verifiedAt = state())
        }
        false
    } catch (_: StorageException) {
        false
    } catch (_: StopException) {
        if (hasMatchingEntry(task)) updateStatus(task, TaskPhase.WAITING_NETWORK)
        false
    } catch (cause: CancellationException) {
        if (hasMatchingEntry(task)) updateStatus(task, TaskPhase.WAITING_NETWORK)
        throw cause
    } catch (cause: DownloadException) {
        val failedPhase = if (cause.code in RETRYABLE_ERRORS) {
            val storageOk = withContext(ioDispatcher) { fileStore.canWriteTarget(task) }
            if (storageOk) cause.code else ErrorCode.STORAGE
        } else {
            cause.code
        }
        tasks.updateTask(task.taskId, task.generation) { existing ->
            existing.copy(phase = TaskPhase.FAILED, failureKind = failedPhase, updatedAt = state())
        }
        false
    } catch (_: IOException) {
        if (hasMatchingEntry(task)) updateStatus(task, TaskPhase.WAITING_NETWORK)
        true
    }
    }

    // A `RetryException` allows exactly one fresh attempt: the first makes `rangeRetries` 1 and
    // loops, the second makes it 2 and throws `INVALID_RESPONSE`. Progress arrives both through
    // `onBytes` and through the collected flow, and `conflate` keeps only the latest value when
    // writes fall behind.
    private suspend fun retryFetch(task: DownloadTask, ticket: DownloadTicket) {
        var rangeRetries = 0
        while (true) {
            try {
                val transferInput = TransferInput(
                    ticket,
                    fileStore.resolveTaskFile(task)
                ) { hasMatchingEntry(task) }
                dispatcher(transferInput).conflate().collect { progress ->
                    tasks.updateTask(task.taskId, task.generation) { existing ->
                        existing.copy(downloadedBytes = progress.downloadedBytes, updatedAt = state())
                    }
                }
                return
            } catch (_: RetryException) {
                rangeRetries++
                if (rangeRetries > 1) throw DownloadException(ErrorCode.INVALID_RESPONSE)
            }
        }
    }

    // Matches only the same id and the same generation while still active, so a re-created task
    // with a new generation does not count.
    private fun hasMatchingEntry(task: DownloadTask): Boolean = tasks.downloadTasksView.value.any { current ->
        current.taskId == task.taskId && current.generation == task.generation && current.isActive
    }

    // Clears `errorCode` on every phase change. Throwing when the write is not applied aborts
    // `fetchItem` through its `StorageException` branch.
    private suspend fun updateStatus(task: DownloadTask, phase: TaskPhase) {
        val applied = tasks.updateTask(task.taskId, task.generation) { existing ->
            existing.copy(phase = phase, failureKind = null, updatedAt = state())
        }
        if (!applied) throw StorageException()
    }

    // The three file steps of a task's package, carried over from PackageFileOperation.java (the
    // kotlinc lambdas of the withContext blocks above, with these bodies inlined). Each runs on
    // ioDispatcher and lets IOException and DownloadException escape unchanged.

    // Variant 1: the package directory must exist, and the bytes still to fetch plus 32 MiB of
    // headroom are reserved on its volume.
    private fun TaskFileResolver.purgeStale(task: DownloadTask) {
        // mkdirs is tried only when the path is not already a directory, and a plain file at that
        // path makes it fail.
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Package directory unavailable")
        }
        // These are the bytes still to fetch: an artifact size of 1000 with 400 bytes on disk
        // leaves 600. A partial file longer than the artifact gives a negative value, which clamps
        // to 0, so then only the headroom is requested.
        val remaining = task.artifact.expectedBytes - resolveTaskFile(task).length()
        val missing = if (remaining < 0L) 0L else remaining
        // 32 MiB of headroom on top of the bytes still to be downloaded
        val requested = missing + 33554432L
        val manager: StorageManager = storage.manager
        val uuid = manager.getUuidForPath(directory)
        // Checking first turns a shortfall into NOT_ENOUGH_SPACE instead of leaving it to
        // allocateBytes.
        if (manager.getAllocatableBytes(uuid) < requested) {
            throw DownloadException(ErrorCode.NOT_ENOUGH_SPACE)
        }
        manager.allocateBytes(uuid, requested)
    }

    // Variant 2: moves the finished download to `<taskId>.apk`, resolved by the same resolver, and
    // returns that file.
    private fun TaskFileResolver.finalizeDownload(task: DownloadTask): File {
        val file = resolveTaskFile(task)
        val verified = resolveFile(task.taskId + ".apk")
        // Any earlier verified file is removed first, so renameTo never has to overwrite.
        if (verified.exists() && !verified.delete()) {
            throw IOException("Unable to replace verified package")
        }
        if (!file.renameTo(verified)) {
            throw IOException("Unable to finalize verified package")
        }
        // After a successful rename, the partial download no longer exists under its old name.
        return verified
    }

    // Variant 0: deletes the partial download, so a bad file is not resumed. A missing file counts
    // as success; the result is false only when an existing file cannot be deleted.
    private fun TaskFileResolver.canWriteTarget(task: DownloadTask): Boolean {
        val file = resolveTaskFile(task)
        return !file.exists() || file.delete()
    }

    private companion object {
        /**
         * Failures that may stem from a bad local file; for these, `fetchItem` checks the storage
         * state before recording the code.
         */
        val RETRYABLE_ERRORS = setOf(
            ErrorCode.INVALID_RESPONSE,
            ErrorCode.TARGET_CHANGED,
            ErrorCode.HASH_MISMATCH,
            ErrorCode.SIGNATURE_MISMATCH
        )
    }
}
