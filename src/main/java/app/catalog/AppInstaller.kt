/*
 * An app's primary action as the detail, updates and settings screens run it: resolveAction looks
 * up the installed package, finds the app's unfinished download task, asks getInstallAction for a
 * decision and turns it into a download, a task to show, an install check or a DownloadException.
 * The other members start a download, resume a task, and map an install check of a downloaded
 * task. Carried over from app/net/ApiClient.kt's app-action part (resolveAction, startDownload,
 * requestSync, refreshByName, checkStatus), whose slots were the package lookup (delegate), the
 * download controller (primary), the install coordinator (secondary) and the store's own package
 * name (tertiary); AppInitializer builds it as AppInstaller.
 */
package app.catalog

import app.coroutines.DownloadController
import app.error.DownloadException
import app.error.ErrorCode
import app.install.InstallCoordinator
import app.install.InstallStatus
import app.store.model.Accepted
import app.store.model.ActionDone
import app.store.model.ActiveTargetConflict
import app.store.model.AlreadyExists
import app.store.model.AppAction
import app.store.model.AppActionInput
import app.store.model.AttemptStarted
import app.store.model.EnqueueDownload
import app.store.model.ExternalInstall
import app.store.model.OfficialIdentity
import app.store.model.OpenPackage
import app.store.model.ShowTask
import app.store.model.StoreApp
import app.store.util.getInstallAction
import app.store.model.InstallStatus as PackageStatus

class AppInstaller(
    val packages: PackageRepository,
    val controller: DownloadController,
    val installs: InstallCoordinator,
    /** The store's own package name: an app with this package is the store itself. */
    val ownPackageName: String,
) {
    /** The root screen's InstallRequest (EventHandler): runs on the package repository's main dispatcher. */
    val mainDispatcher get() = packages.mainDispatcher

    /** Installs the app the way its card's primary action does: its download is started. */
    suspend fun install(app: StoreApp) {
        startDownload(app)
    }

    suspend fun resolveAction(app: StoreApp): Any {
        val identity = OfficialIdentity(app.appId, app.packageName)
        val snapshot = packages.fetchItem(identity)
        // Reads the StateFlow's current value once, so tasks that change after this line are not
        // seen.
        val tasks = controller.tag.value
        val activeTask = tasks.firstOrNull { it.artifact.packageName == app.packageName && !it.isFinished() }
        val input = AppActionInput(app, snapshot, activeTask, app.packageName == ownPackageName)
        return when (getInstallAction(input)) {
            AppAction.INSTALL, AppAction.UPDATE -> startDownload(app)
            AppAction.OPEN -> OpenPackage(identity)
            AppAction.CURRENT_VERSION -> ActionDone
            AppAction.VIEW_TASK -> ShowTask(requireNotNull(activeTask).taskId)
            AppAction.INSTALL_DOWNLOADED -> checkStatus(requireNotNull(activeTask).taskId)
            AppAction.UNAVAILABLE -> throw DownloadException(ErrorCode.UNAVAILABLE)
            AppAction.CHECK_PACKAGE -> {
                // An app the snapshot marks as installed is not handed to an external installer;
                // that case throws CANNOT_OPEN.
                if (snapshot.visibility == PackageStatus.INSTALLED) {
                    throw DownloadException(ErrorCode.CANNOT_OPEN)
                }
                ExternalInstall(app)
            }
        }
    }

    /** The name the updates screen uses for resolveAction. */
    suspend fun handleResult(app: StoreApp): Any = resolveAction(app)

    /**
     * An app without a release fails with UNAVAILABLE before anything is enqueued. Both a new and
     * an existing task go on to requestSync, while a conflicting active target throws.
     */
    suspend fun startDownload(app: StoreApp): Any {
        val release = app.release ?: throw DownloadException(ErrorCode.UNAVAILABLE)
        return when (val result = controller.enqueue(EnqueueDownload(app.appId, release.releaseId, app.displayName))) {
            is Accepted -> requestSync(result.taskId)
            is AlreadyExists -> requestSync(result.taskId)
            is ActiveTargetConflict -> throw DownloadException(ErrorCode.ACTIVE_TARGET_CONFLICT)
            else -> throw IllegalStateException("Unknown download result $result")
        }
    }

    /**
     * Answers ShowTask for a new or an existing download. ApiClient.kt first calls
     * `coordinator.followTask(taskId)` here, which no class in the tree defines; the controller
     * already gets the download worker scheduled when it accepts or resumes a task.
     */
    suspend fun requestSync(taskId: String): Any = ShowTask(taskId)

    /**
     * Resumes the task (ApiClient.kt follows it afterwards, see requestSync).
     */
    suspend fun refreshByName(taskId: String) {
        controller.resume(taskId)
    }

    /**
     * Maps the coordinator's install check of a downloaded task: a started or running session gives
     * AttemptStarted, an already installed package gives ActionDone, and an install that could not
     * start (the permission is missing) gives OpenPackage for the task's app.
     */
    suspend fun checkStatus(taskId: String): Any {
        return when (val result = installs.getInstallStatus(taskId)) {
            is InstallStatus.InProgress -> AttemptStarted(result.attemptId)
            InstallStatus.AlreadyInstalled -> ActionDone
            InstallStatus.Pending -> {
                val artifact = installs.tasks.downloadTasksView.value.first { it.taskId == taskId }.artifact
                OpenPackage(OfficialIdentity(artifact.appId, artifact.packageName))
            }
        }
    }
}
