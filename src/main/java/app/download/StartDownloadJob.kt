/*
 * The detail page's primary action, which AppDetailViewModel.startDownload starts in the view
 * model's scope as StartDownloadJob(askBattery, viewModel, app, 0) once it has marked the page
 * busy. The tree holds no body for it; this one runs the action the header card offers
 * (CardMapper's primaryAction) through the app actions (AppInstaller.resolveAction):
 * - with askBattery (the primary button), an install or update first asks: the app becomes the
 *   page's pending download, whose confirm-download dialog sends Refresh, which comes back here
 *   without askBattery and enqueues the download; the card then follows the task;
 * - open launches the installed app; view download shows the app in the updates tab (UpdateEvent);
 *   an install that could not start for want of the install permission (OpenPackage answering
 *   "install now") asks for that permission (Refresh); a package to check outside the store goes
 *   to the root's install request;
 * - a failure is reported through the page's effects (NotifyFailure).
 * The busy flag is cleared at the end and the installed package looked up again.
 */
package app.download

import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.AppAction
import app.store.model.ExternalInstall
import app.store.model.OfficialIdentity
import app.store.model.OpenPackage
import app.store.model.StoreApp
import app.store2.InstallRequest
import app.store2.NotifyFailure
import app.store2.Refresh
import app.store2.UpdateEvent
import app.store2.copy
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.update

suspend fun StartDownloadJob(
    askBattery: Boolean,
    viewModel: AppDetailViewModel,
    app: StoreApp,
    @Suppress("UNUSED_PARAMETER") label: Int,
) {
    val action = viewModel.uiState.value.app?.model?.primaryAction
    try {
        if (askBattery && (action == AppAction.INSTALL || action == AppAction.UPDATE)) {
            viewModel.uiState.update { it.copy(pendingDownload = app) }
            return
        }
        when (val result = viewModel.installer.resolveAction(app)) {
            is OpenPackage ->
                if (action == AppAction.INSTALL_DOWNLOADED) {
                    viewModel.intentChannel.send(Refresh)
                } else {
                    viewModel.packages.launchPackage(result.identity)
                }
            is ExternalInstall -> viewModel.intentChannel.send(InstallRequest(result.app))
            // ShowTask, AttemptStarted, ActionDone: the card follows the task by itself; only the
            // "view download" action takes the user to it.
            else -> if (action == AppAction.VIEW_TASK) viewModel.intentChannel.send(UpdateEvent(app.appId))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: DownloadException) {
        viewModel.intentChannel.send(NotifyFailure(e.code))
    } catch (e: IOException) {
        viewModel.intentChannel.send(NotifyFailure(ErrorCode.STORAGE))
    } finally {
        viewModel.uiState.update { it.copy(isBusy = false) }
        viewModel.updateState()
    }
    viewModel.fetchDetails()
}

