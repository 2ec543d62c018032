/*
 * The download tasks as the view models and the app actions use them (AppInitializer builds it as
 * InstallReporter): the live task list, enqueueing a release as a new task, running a user action
 * (cancel, resume) on one task, and getting the download worker scheduled for the work that needs
 * it. enqueue freezes the release's artifact through a resolve, then decides inside one task-store
 * transaction whether the task is a duplicate, conflicts with another unfinished task of the app,
 * or is added (the body of SwitchLambda.java case 5). resume is app/dispatch/Dispatcher.kt's
 * runResumeJob; initialize is what StoreStartCoroutine.kt stage 18 runs once the graph is up.
 */
package app.coroutines

import android.database.sqlite.SQLiteDatabase
import app.error.DownloadException
import app.error.ErrorCode
import app.install.TaskStateFilters
import app.store.model.Accepted
import app.store.model.ActiveTargetConflict
import app.store.model.AlreadyExists
import app.store.model.DownloadResult
import app.store.model.DownloadTask
import app.store.model.EnqueueDownload
import app.store.model.StoreDevice
import app.store.model.TaskPhase
import app.work.WorkScheduler
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class DownloadController(
    private val repository: StoreRepository,
    private val taskStore: TaskStore,
    private val device: StoreDevice,
    private val scheduler: WorkScheduler,
    private val clock: () -> Long = { System.currentTimeMillis() },
) {
    /** Every download task, in the task store's order; the view models read and collect it. */
    val downloadTasks: StateFlow<List<DownloadTask>> get() = taskStore.downloadTasksView

    /** The same list under the name the app actions (ApiClient) read it by. */
    val tag: StateFlow<List<DownloadTask>> get() = taskStore.downloadTasksView

    /** The task store's IO dispatcher, which resume runs on. */
    val store: CoroutineContext get() = taskStore.dispatcher

    /**
     * Resolves the release to freeze its artifact and adds a QUEUED task for it, unless a task for
     * the same app and release is still there (AlreadyExists) or another unfinished task holds the
     * app (ActiveTargetConflict). Only an accepted task gets the worker scheduled.
     */
    suspend fun enqueue(request: EnqueueDownload): DownloadResult {
        val artifact = repository.resolveDownload(request.releaseId, device).artifact
        // A release that resolves to another app is not queued under this one.
        if (artifact.appId != request.appId) {
            throw DownloadException(ErrorCode.TARGET_CHANGED)
        }
        val now = clock()
        val taskId = UUID.randomUUID().toString()
        val task = DownloadTask(
            taskId, request.displayName, artifact, TaskPhase.QUEUED, 0L, 0L, "$taskId.part", null,
            null, null, now, now, null, null, true
        )
        val result = taskStore.transaction { database -> insertUnlessPresent(database, task) }
        if (result is Accepted) {
            scheduler.schedule(false)
        }
        return result
    }

    // SwitchLambda.java case 5: decides, inside the given database, whether a new download task may
    // be added: a duplicate wins over a conflict, and the task is inserted only when neither
    // applies.
    private fun insertUnlessPresent(database: SQLiteDatabase, downloadTask: DownloadTask): DownloadResult {
        val frozenArtifact = downloadTask.artifact
        @Suppress("UNCHECKED_CAST")
        val tasks = taskStore.readTasks(database) as List<DownloadTask>
        // A task for the same app and release that is not INSTALLED counts as the same request.
        // Example: an existing DOWNLOADING task for app A release 1 turns a new A/1 request into
        // AlreadyExists.
        val existingTask = tasks.firstOrNull { candidate ->
            candidate.artifact.appId == frozenArtifact.appId &&
                candidate.artifact.releaseId == frozenArtifact.releaseId &&
                candidate.phase != TaskPhase.INSTALLED
        }
        if (existingTask != null) {
            return AlreadyExists(existingTask.taskId)
        }
        // Any other unfinished task for the same app blocks the request. Example: A release 1 is
        // still downloading, so a request for A release 2 gets ActiveTargetConflict naming the
        // release 1 task.
        val activeTask = tasks.firstOrNull { candidate ->
            candidate.artifact.appId == frozenArtifact.appId && !candidate.isFinished()
        }
        if (activeTask != null) {
            return ActiveTargetConflict(activeTask.taskId)
        }
        taskStore.insertTask(database, downloadTask)
        return Accepted(downloadTask.taskId)
    }

    /**
     * Writes transform(task, now) for the task with [taskId] while its generation is still the one
     * read here; false for an unknown task or when the task moved on meanwhile.
     */
    suspend fun runOnTask(taskId: String, transform: (DownloadTask, Long) -> DownloadTask): Boolean {
        val task = downloadTasks.value.firstOrNull { it.taskId == taskId } ?: return false
        return taskStore.updateTaskIfCurrent(taskId, task.generation) { current -> transform(current, clock()) }
    }

    /**
     * Puts a paused, parked, failed or cancelled task back in line (TaskStateFilters.resume) on the
     * store's dispatcher and gets the worker scheduled for it.
     */
    suspend fun resume(taskId: String) {
        withContext(store) {
            if (runOnTask(taskId, TaskStateFilters::resume)) {
                scheduler.schedule(false)
            }
        }
    }

    /**
     * Tasks that an earlier run left queued, mid-transfer or waiting for the network get the worker
     * scheduled again; a worker that is already there is kept.
     */
    suspend fun initialize() {
        if (downloadTasks.value.any { it.isActive() || it.phase == TaskPhase.WAITING_NETWORK }) {
            scheduler.schedule(false)
        }
    }
}

/** Runs [body] in one TaskStore.runInDatabase transaction and returns its result. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> TaskStore.transaction(body: (SQLiteDatabase) -> T): T = runInDatabase(body) as T
