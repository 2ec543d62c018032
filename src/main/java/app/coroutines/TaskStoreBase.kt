/*
 * The suspend members that Kotlin callers use on TaskStore. Java cannot declare a suspend
 * function, so TaskStore extends this class: each member here hands its continuation to the Java
 * method that runs the change through TaskStore.runInDatabase (a TaskStoreTransaction on the IO
 * dispatcher) and returns that body's Boolean.
 */
package app.coroutines

import app.store.model.DownloadTask
import app.store.model.InstallChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class TaskStoreBase {
    abstract fun applyChange(installChange: InstallChange, continuation: Continuation<Any?>): Any?

    abstract fun update(taskId: String, generation: Long, transform: (DownloadTask) -> DownloadTask, continuation: Continuation<Any?>): Any?

    abstract fun claimLaunch(launchToken: String, attemptId: String, continuation: Continuation<Any?>): Any?

    abstract fun releaseLaunch(launchToken: String, attemptId: String, continuation: Continuation<Any?>): Any?

    /** Writes the attempt and the task's phase together (SwitchLambda case 6); false when a check refused it. */
    suspend fun writeAttempt(change: InstallChange): Boolean =
        suspendCoroutineUninterceptedOrReturn<Any?> { applyChange(change, it) } as Boolean

    /** Writes transform(task) only while the stored generation is still [generation] (DispatchFunction). */
    suspend fun updateTaskIfCurrent(taskId: String, generation: Long, transform: (DownloadTask) -> DownloadTask): Boolean =
        suspendCoroutineUninterceptedOrReturn<Any?> { update(taskId, generation, transform, it) } as Boolean

    /** The name DownloadCoordinator uses for updateTaskIfCurrent. */
    suspend fun updateTask(taskId: String, generation: Long, transform: (DownloadTask) -> DownloadTask): Boolean =
        updateTaskIfCurrent(taskId, generation, transform)

    /** Claims the launch lease [leaseId] of attempt [attemptId] (ConditionalUpdateAction kind 0). */
    suspend fun updateTask(leaseId: String, attemptId: String): Boolean =
        suspendCoroutineUninterceptedOrReturn<Any?> { claimLaunch(leaseId, attemptId, it) } as Boolean

    /** Gives the claimed launch back, so the kept install intent can be launched again (kind 1). */
    suspend fun putPendingInstallIntent(requestId: String, clientToken: String): Boolean =
        suspendCoroutineUninterceptedOrReturn<Any?> { releaseLaunch(clientToken, requestId, it) } as Boolean
}
