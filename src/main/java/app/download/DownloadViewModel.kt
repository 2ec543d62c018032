/*
 * Holds the state of the updates screen and turns user intents into download task actions. Rows
 * are rebuilt by StoreListBuilder from the last checked updates in tasks and the live task list in
 * downloads.downloadTasks, then published through uiState. reload starts a fresh check and cancels the
 * previous one, and reloadId lets late results from a replaced check be dropped. pendingAppIds
 * marks rows whose primary action is running, so repeated taps are ignored until the next check
 * finishes.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.AppDetailsRepository
import app.coroutines.DownloadController
import app.store2.ErrorEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.install.TaskStateFilters
import app.catalog.AppInstaller
import app.store.AppUpdateRowModel
import app.store.StoreListBuilder
import app.store.StoreLoadState
import app.store.model.InstalledAppUpdate
import app.store.model.ShowTask
import app.store.model.StoreDevice
import app.store.model.TaskDone
import app.store.model.TaskPhase
import app.store2.OpenUpdateDetail
import app.store2.Refresh
import app.store2.RetryAll
import app.store2.RetryRequested
import app.store2.StatusChanged
import app.store2.UpdatePrimaryAction
import app.store2.UpdatesEvent
import app.store2.UpdatesIntent
import app.store2.UpdatesState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.DownloadException
import app.error.ErrorCode
import app.store2.NotifyFailure
import java.io.IOException
import app.store2.SharedEvent
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

public class DownloadViewModel(
    private val repository: AppDetailsRepository,
    private val downloads: DownloadController,
    private val installer: AppInstaller,
    private val device: StoreDevice,
) : ViewModel() {
    private val uiState = MutableStateFlow(
        UpdatesState(StoreLoadState.LOADING, emptyList(), false, 0, 0, null),
    )

    public val state: StateFlow<UpdatesState> = uiState.asStateFlow()

    /**
     * The channel is buffered, so a send from a launched coroutine does not wait for a collector
     * until the buffer fills.
     */
    private val eventChannel: Channel<SharedEvent> = Channel(Channel.BUFFERED)

    public val events: Flow<SharedEvent> = eventChannel.receiveAsFlow()

    private var tasks: List<InstalledAppUpdate> = emptyList()

    private var currentJob: Job? = null

    /**
     * This is incremented on every reload. A check whose captured id no longer matches has been
     * replaced, and its results are ignored.
     */
    private var reloadId: Long = 0L

    private val pendingAppIds: MutableSet<String> = mutableSetOf()

    init {
        viewModelScope.launch {
            var activeTaskIds: Set<String> = emptySet()
            downloads.downloadTasks.collect { tasks ->
                val ids = tasks.filter { it.phase.inProgress }.map { it.taskId }.toSet()
                val prev: Set<String> = activeTaskIds
                // A reload runs when the previous snapshot had in-progress tasks and none of them
                // is still in progress. For example, prev {a,b} with ids {c} reloads, while an
                // empty prev never does.
                if (prev.isNotEmpty() && ids.none { it in prev }) {
                    reload()
                }
                activeTaskIds = ids
                updateUiState()
            }
        }
    }

    /**
     * The action depends on the row's state. With no task, the app is started from its update. A
     * user-paused task goes to refreshByName. A failed task is either cancelled and restarted or
     * refreshed. Any other task gets a status check and then a reload.
     */
    private suspend fun processTask(app: AppUpdateRowModel) {
        val id = app.taskId
        if (id == null) {
            resumeTask(app.appId)
            return
        }

        if (app.phase == TaskPhase.PAUSED_BY_USER) {
            installer.refreshByName(id)
            return
        }

        if (app.phase == TaskPhase.FAILED) {
            val t = downloads.downloadTasks.value.find { it.taskId == id } ?: return
            val installedApp = tasks.find { it.app.appId == app.appId }
            val installedVersion = StoreListBuilder.appForFailedTask(t, installedApp)
            if (installedVersion != null) {
                downloads.runOnTask(id, TaskStateFilters::cancel)
                resumeTask(app.appId)
            } else {
                installer.refreshByName(id)
            }
            return
        }

        val status = installer.checkStatus(id)

        // StatusChanged is sent only when the check reports TaskDone, but the reload runs in every
        // case.
        if (status == TaskDone) {
            eventChannel.send(StatusChanged)
        }

        reload()
    }

    /**
     * This does nothing if the app is not among the last checked updates. When handleResult points
     * at an existing cancelled task, that task is refreshed.
     */
    private suspend fun resumeTask(appId: String) {
        val update = tasks.find { it.app.appId == appId } ?: return
        val result = installer.handleResult(update.app)
        if (result is ShowTask) {
            val task = downloads.downloadTasks.value.find {
                it.taskId == result.taskId && it.phase == TaskPhase.CANCELLED
            }
            if (task != null) {
                installer.refreshByName(result.taskId)
            }
        }
    }

    /**
     * Opens the row's detail: the root screen keeps the app id of an ErrorEvent as the open app.
     * Carried over from app/dispatch/ResumableTask.kt kind 11 (NavigateEvent(action.target)).
     */
    private suspend fun resumableTask(intent: OpenUpdateDetail) {
        eventChannel.send(ErrorEvent(intent.appId))
    }

    /** Ends a failed row action: the row is no longer pending and the root shows the failure. */
    private suspend fun failAction(appId: String, failure: ErrorCode) {
        pendingAppIds.remove(appId)
        updateUiState()
        eventChannel.send(NotifyFailure(failure))
    }

    public fun handleIntent(intent: UpdatesIntent) {
        when (intent) {
            Refresh -> reload()
            RetryAll -> viewModelScope.launch { eventChannel.send(RetryRequested) }
            is UpdatePrimaryAction -> {
                val appId = intent.appId
                val rows = StoreListBuilder.buildRows(tasks, downloads.downloadTasks.value, emptyList())
                val row = rows.find { it.appId == appId }
                // The intent is ignored while a check runs or when the row has no primary action.
                if (uiState.value.isChecking || row?.primaryAction == null) return
                // add returns false for an app that is already pending, so a second tap before the
                // check ends starts nothing.
                if (!pendingAppIds.add(appId)) return
                updateUiState()
                viewModelScope.launch {
                    // A failed action is reported through the effects (the root's snackbar) and
                    // frees the row, so it can be tapped again.
                    try {
                        processTask(row)
                    } catch (e: DownloadException) {
                        failAction(appId, e.code)
                    } catch (e: IOException) {
                        failAction(appId, ErrorCode.STORAGE)
                    }
                }
            }

            is OpenUpdateDetail -> viewModelScope.launch {
                resumableTask(intent)
            }
        }
    }

    /**
     * Rows are rebuilt on top of the current rows. The primary action is marked busy for pending
     * apps, or for every actionable row while a check runs.
     */
    private fun updateUiState() {
        uiState.update { current ->
            val rows = StoreListBuilder.buildRows(tasks, downloads.downloadTasks.value, current.rows)
            current.copy(
                rows = rows.map { row ->
                    row.copy(
                        isPrimaryActionBusy = row.appId in pendingAppIds ||
                            (current.isChecking &&
                                row.primaryAction != null),
                    )
                },
            )
        }
    }

    private fun reload() {
        // The pre-increment gives this check its own id before the old job is cancelled, so any
        // late emissions from the old job fail the id test.
        val id = ++reloadId
        currentJob?.cancel()

        uiState.update { it.copy(isChecking = true, failure = null) }
        updateUiState()

        currentJob = viewModelScope.launch {
            var collectorJob: Job? = null
            try {
                coroutineScope {
                    // This keeps rows in step with live task changes during the check. It must be
                    // cancelled after the check flow completes, or coroutineScope would never
                    // return.
                    collectorJob = launch {
                        downloads.downloadTasks.collect {
                            uiState.update { current ->
                                current.copy(
                                    rows = StoreListBuilder.buildRows(
                                        tasks,
                                        downloads.downloadTasks.value,
                                        current.rows,
                                    ),
                                )
                            }
                        }
                    }

                    repository.checkAllUpdates(device)
                        .collect { update ->
                            if (id != reloadId) return@collect
                            tasks = update.result
                            // The counts, the failure and the status follow each check's answer; a
                            // failed check lists no apps.
                            uiState.update {
                                it.copy(
                                    status = when {
                                        update.failure != null -> StoreLoadState.ERROR
                                        update.result.isEmpty() -> StoreLoadState.EMPTY
                                        else -> StoreLoadState.CONTENT
                                    },
                                    unknownCount = update.unknownCount,
                                    failedCount = update.failedCount,
                                    failure = update.failure,
                                )
                            }
                            // The final emission ends the checking state and clears pending apps,
                            // so their actions can be tapped again.
                            if (!update.isLoading) {
                                uiState.update { it.copy(isChecking = false) }
                                pendingAppIds.clear()
                            }
                            uiState.update {
                                val rows = StoreListBuilder.buildRows(
                                    update.result,
                                    downloads.downloadTasks.value,
                                    it.rows,
                                )
                                it.copy(rows = rows)
                            }
                            updateUiState()
                        }
                    // the task collector never completes on its own
                    collectorJob?.cancel()
                }
            } finally {
                collectorJob?.cancel()
                // Only the current check resets state, so a cancelled older job cannot clear
                // isChecking for the check that replaced it.
                if (id == reloadId) {
                    pendingAppIds.clear()
                    uiState.update { it.copy(isChecking = false) }
                    updateUiState()
                }
            }
        }
    }
}

/**
 * Phases in which a task is still being worked on: queued, resolving, downloading, verifying or
 * installing. A task leaving them has ended, paused or is waiting for the user or the network.
 */
private val TaskPhase.inProgress: Boolean
    get() = this == TaskPhase.QUEUED || this == TaskPhase.RESOLVING || this == TaskPhase.DOWNLOADING ||
        this == TaskPhase.VERIFYING || this == TaskPhase.INSTALLING

/** UpdatesState's named copy (the Java class has only its masked static copy). */
private fun UpdatesState.copy(
    status: StoreLoadState = this.status,
    rows: List<AppUpdateRowModel> = this.rows,
    isChecking: Boolean = this.isChecking,
    unknownCount: Int = this.unknownCount,
    failedCount: Int = this.failedCount,
    failure: ErrorCode? = this.failure,
): UpdatesState = UpdatesState(status, rows, isChecking, unknownCount, failedCount, failure)

/** A row with its primary action marked busy or not (the Java row's isBusy). */
private fun AppUpdateRowModel.copy(isPrimaryActionBusy: Boolean): AppUpdateRowModel = AppUpdateRowModel(
    appId, displayName, iconUrl, installedVersion, targetVersion, sizeBytes, result, taskId, phase, progress,
    failure, primaryAction, isPrimaryActionBusy,
)
