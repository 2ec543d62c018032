/*
 * Kind 0 of DispatchFunction.java (whose kinds 1-2 are Compose drawing and text internals): the
 * guarded task update TaskStore.update runs inside its transaction. It finds the stored download
 * task by id and writes a transformed copy only when its generation matches range and the result
 * passes the integrity checks; it returns whether it wrote.
 */
package app.coroutines

import android.database.sqlite.SQLiteDatabase
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.DownloadTask

/**
 * source is the store, range is the expected generation, sink is the transform applied to the
 * found task, and extra is the task id.
 */
class DispatchFunction(
    @JvmField val source: TaskStore,
    @JvmField val range: Long,
    @JvmField val sink: (DownloadTask) -> DownloadTask,
    @JvmField val extra: String,
) : (SQLiteDatabase) -> Boolean {
    override fun invoke(database: SQLiteDatabase): Boolean {
        val store = source
        val transform = sink
        val taskId = extra
        @Suppress("UNCHECKED_CAST")
        val tasks = store.readTasks(database) as List<DownloadTask>
        var updated = false
        val current = tasks.firstOrNull { it.taskId == taskId }
        if (current != null) {
            val artifact = current.artifact
            val generation = current.generation
            // range holds the generation the caller expects. If the stored generation is 3, a
            // caller passing 3 gets the transform, while one passing 2 gets false and nothing is
            // written, so a stale caller cannot overwrite newer state.
            if (generation == range) {
                val next = transform(current)
                val nextArtifact = next.artifact
                // The transform may change other fields but not the task id or the artifact.
                // Either change, or a lower generation, throws IllegalArgumentException before
                // anything is written.
                if (next.taskId != current.taskId || nextArtifact != artifact) {
                    throw IllegalArgumentException("Immutable target changed")
                }
                if (next.generation < generation) {
                    throw IllegalArgumentException("Task generation cannot move backwards")
                }
                val sizeBytes = nextArtifact.expectedBytes
                val progress = next.downloadedBytes
                // Progress must lie between 0 and the artifact's size: with a size of 1000, 1000
                // passes and 1001 throws.
                if (0L > progress || progress > sizeBytes) {
                    throw IllegalArgumentException("Invalid persisted progress")
                }
                // Only one unfinished task may target the same artifact.
                if (!next.isFinished() && tasks.isNotEmpty()) {
                    for (other in tasks) {
                        // The task being updated is skipped by id. A finished result skips this
                        // scan entirely, so finishing a task never raises ACTIVE_TARGET_CONFLICT.
                        if (other.taskId != taskId && other.artifact.appId == artifact.appId && !other.isFinished()) {
                            throw DownloadException(ErrorCode.ACTIVE_TARGET_CONFLICT)
                        }
                    }
                }
                // This runs only after every check has passed, so any failing check leaves the
                // stored task untouched.
                store.insertTask(database, next)
                updated = true
            }
        }
        // Returns false for an unknown id or a generation mismatch.
        return updated
    }
}
