/*
 * The detail page, built from the compiler output of StoreScreens.java's StoreDetailPage: the
 * detail view model (AppDetailViewModel, which StateFactory kind 0 builds from the graph), a load of
 * the open app each time the screen is resumed (LoadDetail, relaunched for another app), the view
 * model's effects passed to the root's event handler, and a column with the top bar (given the app's
 * name, or "App details" until it is known, and the back action) and, below it, the detail content
 * (app/store/ui4/StoreDetailContent.kt). appId is the package name of the app to show, which the
 * detail request asks by. Java names this facade StoreScreens.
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
import app.download.AppDetailViewModel
import app.store.StoreHeaderModel
import app.store.ui3.StoreHeaderActions
import app.store.ui4.renderStore
import app.store.util.StoreTopBar
import app.store.util.getStringResource
import app.store2.DetailEvent
import app.store2.LoadDetail
import com.jaltaza.wappstore.android.R

/** Detail of the app whose id is open (StoreScreens.java StoreDetailPage). */
@Composable
fun StoreDetailScreen(graph: StoreGraph, appId: String, actions: PageActions) {
    // The factory is rebuilt only when the graph changes.
    val factory = remember(graph) { ViewModelFactory { StateFactory(graph, 0).invoke() } }
    val viewModel: AppDetailViewModel = viewModel(factory = factory)
    val uiState = viewModel.uiState.collectAsState()
    // Keyed on the view model and the app, so opening another app loads it even when the view
    // model stays the same.
    val load = remember(viewModel, appId) { { viewModel.handleIntent(LoadDetail(appId)) } }
    bindViewModelEffect(viewModel to appId, load)
    bindLifecycleEffect(viewModel.intentFlow, actions.handleEvent)
    Column(Modifier.fillMaxSize()) {
        // The app's name once its card is known, else the page's own title; the top bar offers back
        // and no search, and its search callbacks, remembered once, do nothing.
        val title = uiState.value.app?.model?.displayName ?: getStringResource(R.string.store_detail)
        val header = StoreHeaderModel(12, title, null, true)
        val onSelection = remember { { _: String -> } }
        val onAction = remember { {} }
        StoreTopBar(header, StoreHeaderActions(actions.navigateBack, onSelection, onAction))
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            val onIntent = remember(viewModel) { { intent: DetailEvent -> viewModel.handleIntent(intent) } }
            renderStore(uiState.value, onIntent)
        }
    }
}
