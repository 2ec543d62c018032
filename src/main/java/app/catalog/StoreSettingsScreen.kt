/*
 * The settings tab, built from the compiler output of StoreScreens.java's StoreSettingsPage: the
 * settings view model (StoreSettingsViewModel, which StateFactory's default kind builds from the graph), a
 * reload each time the screen is resumed, the view model's effects passed to the root's event
 * handler, and a column with the top bar and, below it, the settings content
 * (app/store/ui4/SettingsScreens.kt). Java names this facade StoreScreens.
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
import app.viewmodel.StoreSettingsViewModel
import app.store.StoreHeaderModel
import app.store.ui3.StoreHeaderActions
import app.store.ui4.renderSettings
import app.store.util.StoreTopBar
import app.store.util.getStringResource
import app.store2.ReloadRequest
import app.store2.SettingsEvent
import com.jaltaza.wappstore.android.R

/** Settings tab (StoreScreens.java StoreSettingsPage). */
@Composable
fun StoreSettingsScreen(graph: StoreGraph, actions: PageActions) {
    // The factory is rebuilt only when the graph changes.
    val factory = remember(graph) { ViewModelFactory { StateFactory(graph, 2).invoke() } }
    val viewModel: StoreSettingsViewModel = viewModel(factory = factory)
    val uiState = viewModel.state.collectAsState()
    val refresh = remember(viewModel) { { viewModel.onIntent(ReloadRequest) } }
    // The view model is the effect key, as on the home page.
    bindViewModelEffect(viewModel, refresh)
    bindLifecycleEffect(viewModel.effectFlow, actions.handleEvent)
    Column(Modifier.fillMaxSize()) {
        // A fixed title without search; the top bar's callbacks are remembered once and do nothing.
        val header = StoreHeaderModel(12, getStringResource(R.string.store_settings), null, false)
        val onNavigation = remember { {} }
        val onSelection = remember { { _: String -> } }
        val onAction = remember { {} }
        StoreTopBar(header, StoreHeaderActions(onNavigation, onSelection, onAction))
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            val onIntent = remember(viewModel) { { intent: SettingsEvent -> viewModel.onIntent(intent) } }
            renderSettings(uiState.value, onIntent)
        }
    }
}
