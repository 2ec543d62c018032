/*
 * Builds the card a store app is shown as (the home grid, its featured card and the detail's
 * header) from a StoreCardInput: the catalog's texts, type, icon, version and size, the installed
 * version and state, the call-to-action getInstallAction decides for the app, its installed
 * package and its unfinished download task, the task's progress and the busy flag.
 */
package app.ui

import app.store.StoreCardInput
import app.store.StoreCardItem
import app.store.StoreCardModel
import app.store.model.AppActionInput
import app.store.model.InstallStatus
import app.store.util.getInstallAction

object CardMapper {
    @JvmStatic
    fun map(input: StoreCardInput): StoreCardItem {
        val app = input.app
        val release = app.release
        val installed = input.installed
        // Only an unfinished task counts: an installed or cancelled one neither decides the action
        // nor shows progress.
        val task = input.task?.takeIf { !it.isFinished }
        val action = getInstallAction(AppActionInput(app, installed, task, input.isSelf))
        // The share of the package downloaded so far, 0 while nothing is known of its size.
        val progress = task?.let {
            val expected = it.artifact.expectedBytes
            if (expected > 0L) (it.downloadedBytes.toFloat() / expected).coerceIn(0f, 1f) else 0f
        }
        val visibility = installed?.visibility ?: InstallStatus.UNKNOWN
        val model = StoreCardModel(
            app.displayName,
            app.summary,
            app.type,
            app.iconUrl,
            input.previewUrl,
            release?.versionName,
            release?.sizeBytes,
            if (visibility == InstallStatus.INSTALLED) installed?.versionName else null,
            visibility,
            action,
            progress,
            input.isBusy,
        )
        return StoreCardItem(app.appId, model)
    }
}
