/*
 * The detail page's load, which AppDetailViewModel.reloadPackages starts in the view model's scope
 * as DownloadFlow(viewModel, appId, 9) (9 is the kind number of the tree's multi-kind lambda class
 * of this name; the updates list's scroll effect is another of its kinds and builds with that
 * page). The tree holds no body for it; this one does what the view model's fields and comments
 * ask: the detail of the app is fetched for this device, kept as the view model's loaded detail and
 * published, then the installed package is looked up. A first load that fails shows the failure
 * (and the page its retry); a refresh that fails keeps the detail on screen and reports the failure.
 * The id is the app's package name, which the detail request asks by.
 */
package net.zendezo

import app.download.AppDetailViewModel
import app.error.DownloadException
import app.error.ErrorCode
import app.store.StoreLoadState
import app.store2.NotifyFailure
import app.store2.copy
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.update

suspend fun DownloadFlow(viewModel: AppDetailViewModel, appId: String, @Suppress("UNUSED_PARAMETER") kind: Int) {
    // Nothing shown yet: the page shows its loading state until the answer comes.
    if (viewModel.loadedDetail == null) {
        viewModel.uiState.update { it.copy(status = StoreLoadState.LOADING) }
    }
    val failure = try {
        val detail = viewModel.repository.fetchAppDetail(appId, viewModel.device)
        // Another app was opened meanwhile: its own load publishes its state.
        if (viewModel.packageName != appId) return
        viewModel.loadedDetail = detail
        viewModel.updateState()
        viewModel.fetchDetails()
        return
    } catch (e: CancellationException) {
        throw e
    } catch (e: DownloadException) {
        e.code
    } catch (e: IOException) {
        // As the catalog's loaders do (PollingLoader): an I/O failure is reported as STORAGE.
        ErrorCode.STORAGE
    }
    // Another app was opened meanwhile: its own load reports its own state.
    if (viewModel.packageName != appId) return
    if (viewModel.loadedDetail == null) {
        viewModel.uiState.update { it.copy(status = StoreLoadState.ERROR, failure = failure, isRefreshing = false) }
    } else {
        viewModel.uiState.update { it.copy(failure = failure, isRefreshing = false) }
        viewModel.intentChannel.send(NotifyFailure(failure))
    }
}
