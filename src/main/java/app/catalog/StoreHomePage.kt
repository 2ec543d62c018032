/*
 * The home page, built from the compiler output of StoreScreens.java's StoreHomePage: the home
 * view model (StoreHomeViewModel, built from the graph's catalog repository, app actions, download
 * tasks, installed packages and device), a refresh each time the screen is resumed, the view
 * model's effects passed to the root's event handler, and a column with the top bar (the "Apps"
 * title and the search field, whose text is the state's search text: typing sends SearchQuery, the
 * keyboard's search action refreshes, back does nothing) and, below it, the home content
 * (app/store/ui4/StoreHomeContent.kt). Java names this facade StoreScreens.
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
import app.store.StoreHeaderModel
import app.store.ui3.StoreHeaderActions
import app.store.ui4.renderContent
import app.store.util.StoreTopBar
import app.store.util.getStringResource
import app.store2.HomeEvent
import app.store2.HomeRefresh
import app.store2.SearchQuery
import app.viewmodel.StoreHomeViewModel
import com.jaltaza.wappstore.android.R

/** Home tab: catalog with categories, search and paging (StoreScreens.java StoreHomePage). */
@Composable
fun StoreHomeScreen(graph: StoreGraph, actions: PageActions) {
    // The factory is rebuilt only when the graph changes.
    val factory = remember(graph) {
        LambdaViewModelFactory {
            StoreHomeViewModel(graph.catalogRepository, graph.installer, graph.installReporter, graph.packages, graph.device)
        }
    }
    val viewModel: StoreHomeViewModel = viewModel(factory = factory)
    val uiState = viewModel.uiState.collectAsState()
    // The view model is the effect key, so the refresh relaunches only for a new view model or
    // lifecycle.
    val refresh = remember(viewModel) { { viewModel.onIntent(HomeRefresh) } }
    bindViewModelEffect(viewModel, refresh)
    bindLifecycleEffect(viewModel.effects, actions.handleEvent)
    Column(Modifier.fillMaxSize()) {
        val header = StoreHeaderModel(8, getStringResource(R.string.store_header), uiState.value.searchText, false)
        val onNavigation = remember { {} }
        val onSelection = remember(viewModel) { { text: String -> viewModel.onIntent(SearchQuery(text)) } }
        val onAction = remember(viewModel) { { viewModel.onIntent(HomeRefresh) } }
        StoreTopBar(header, StoreHeaderActions(onNavigation, onSelection, onAction))
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            val onIntent = remember(viewModel) { { intent: HomeEvent -> viewModel.onIntent(intent) } }
            renderContent(uiState.value, onIntent)
        }
    }
}
