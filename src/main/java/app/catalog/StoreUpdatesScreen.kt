/*
 * The updates tab, built from the compiler output of StoreScreens.java's StoreUpdatesPage: the
 * updates view model (DownloadViewModel, which StateFactory kind 1 builds from the graph), a refresh
 * each time the screen is resumed, the view model's effects passed to the root's event handler, and
 * a column with the top bar and, below it, the updates content (app/store/ui4/StoreUpdateList.kt)
 * with the app id the list brings into view. Java names this facade StoreScreens.
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreens")

package app.catalog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download.DownloadViewModel
import app.store.StoreHeaderModel
import app.store.ui3.StoreHeaderActions
import app.store.ui4.renderUpdateList
import app.store.util.StoreTopBar
import app.store.util.getStringResource
import app.store2.Refresh
import app.store2.UpdatesIntent
import com.jaltaza.wappstore.android.R

/** Updates tab; appId is the app the list should bring into view, if any (StoreScreens.java StoreUpdatesPage). */
@Composable
fun StoreUpdatesScreen(graph: StoreGraph, appId: String?, actions: PageActions) {
    // The factory is rebuilt only when the graph changes.
    val factory = remember(graph) { ViewModelFactory { StateFactory(graph, 1).invoke() } }
    val viewModel: DownloadViewModel = viewModel(factory = factory)
    val uiState = viewModel.state.collectAsState()
    val refresh = remember(viewModel) { { viewModel.handleIntent(Refresh) } }
    // Keyed on the view model alone, so a new appId does not relaunch the refresh.
    bindViewModelEffect(viewModel, refresh)
    bindLifecycleEffect(viewModel.events, actions.handleEvent)
    Column(Modifier.fillMaxSize()) {
        // A fixed title without search; the top bar's callbacks are remembered once and do nothing.
        val header = StoreHeaderModel(12, getStringResource(R.string.store_updates), null, false)
        val onNavigation = remember { {} }
        val onSelection = remember { { _: String -> } }
        val onAction = remember { {} }
        StoreTopBar(header, StoreHeaderActions(onNavigation, onSelection, onAction))
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            val onIntent = remember(viewModel) { { intent: UpdatesIntent -> viewModel.handleIntent(intent) } }
            renderUpdateList(uiState.value, onIntent, appId)
        }
    }
}
