/*
 * The two user actions on a download task that the download controller runs through runOnTask:
 * cancel and resume. Carried over from TaskStateUpdater.java variants 0 and 1 (the function
 * references TaskStateFilters::cancel and ::resume, bodies inlined; that file's other variants are
 * Compose and kotlinx-serialization internals and stay out of the build). Both take the task and
 * the time, and give back the very same task when the action does not apply.
 */
package app.install

import app.store.model.DownloadTask
import app.store.model.TaskPhase
import app.store.model.copy

object TaskStateFilters {
    /** An install session is running for the task; cancelling now would orphan it. */
    @JvmField
    val NON_CANCELLABLE_PHASES: Set<TaskPhase> = setOf(TaskPhase.INSTALLING)

    /** Phases a task rests in until the user or the network moves it on. */
    @JvmField
    val RESUMABLE_PHASES: Set<TaskPhase> =
        setOf(TaskPhase.PAUSED_BY_USER, TaskPhase.WAITING_NETWORK, TaskPhase.FAILED, TaskPhase.CANCELLED)

    // Cancels the task unless its phase forbids it or it has already finished. The generation goes
    // up by one, so work still running for the old generation stops writing, and the task is no
    // longer installed after download.
    @JvmStatic
    fun cancel(task: DownloadTask, now: Long): DownloadTask =
        if (!NON_CANCELLABLE_PHASES.contains(task.phase) && !task.isFinished()) {
            task.copy(phase = TaskPhase.CANCELLED, generation = task.generation + 1L, updatedAt = now, installAfterDownload = false)
        } else {
            task
        }

    // Puts a resumable task back in line: ready to install if a verified file exists, else queued.
    // The failure and the stop reason are cleared and the generation goes up by one.
    @JvmStatic
    fun resume(task: DownloadTask, now: Long): DownloadTask =
        if (RESUMABLE_PHASES.contains(task.phase)) {
            task.copy(
                phase = if (task.verifiedFileName != null) TaskPhase.READY_TO_INSTALL else TaskPhase.QUEUED,
                generation = task.generation + 1L,
                failureKind = null,
                stopReason = null,
                updatedAt = now
            )
        } else {
            task
        }
}
