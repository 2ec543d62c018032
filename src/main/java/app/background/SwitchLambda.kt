/*
 * The app bodies of SwitchLambda.java, whose other cases are library lambdas merged into it (see
 * README, left out, reason 4), built under the name and case numbers their callers use.
 */
package app.background

import android.database.sqlite.SQLiteDatabase
import app.coroutines.TaskStore
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.DownloadTask
import app.store.model.InstallAttempt
import app.store.model.InstallChange

class SwitchLambda(@JvmField val id: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (id) {
        6 -> applyInstallChange(input)
        else -> throw IllegalArgumentException("SwitchLambda case $id is not an app body")
    }

    // Case 6: applies an install attempt and its phase change only when every check passes, and
    // returns whether the rows were written.
    private fun applyInstallChange(input: Any?): Boolean {
        val installChange = arg1 as InstallChange
        val taskStore = arg2 as TaskStore
        val database = input as SQLiteDatabase
        val installAttempt = installChange.attempt
        @Suppress("UNCHECKED_CAST")
        val task = (taskStore.readTasks(database) as List<DownloadTask>).firstOrNull { it.taskId == installAttempt.taskId }
        var applied = false
        if (task != null && task.generation == installAttempt.taskGeneration) {
            @Suppress("UNCHECKED_CAST")
            val attempts = taskStore.readAttempts(database) as List<InstallAttempt>
            val storedAttempt = attempts.firstOrNull { it.attemptId == installAttempt.attemptId }
            run validate@{
                if (storedAttempt != null) {
                    require(storedAttempt.taskId == installAttempt.taskId && storedAttempt.startedAt == installAttempt.startedAt)
                    if (!storedAttempt.isInProgress() && storedAttempt != installAttempt || storedAttempt.isLaunchConsumed && !installAttempt.isLaunchConsumed) return@validate
                }
                if (installAttempt.isInProgress() && attempts.any { it.isInProgress() && it.attemptId != installAttempt.attemptId }) {
                    throw DownloadException(ErrorCode.BUSY)
                }
                if (installAttempt.expectedVersionCode == task.artifact.versionCode) {
                    taskStore.insertAttempt(database, installAttempt)
                    taskStore.insertTask(database, DownloadTask.`copy$default`(task, installChange.taskPhase, 0L, 0L, null, installChange.failureKind, installChange.updatedAt, null, null, false, 30455))
                    applied = true
                }
            }
        }
        return applied
    }
}
