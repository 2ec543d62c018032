/*
 * The store's four pages as the root screen draws them (PageContent: the open detail, or the
 * current tab): home, an app's detail, updates and settings, each given the graph and the
 * PageActions (back action and shared event handler). Their bodies are StoreScreens.java's
 * StoreHomePage / StoreDetailPage / StoreUpdatesPage / StoreSettingsPage; they are not built yet
 * and draw nothing for now.
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreens")

package app.catalog

import androidx.compose.runtime.Composable

/** Home tab: catalog with categories, search and paging (StoreScreens.java StoreHomePage). */
@Composable
fun StoreHomeScreen(graph: StoreGraph, actions: PageActions) {
}

/** Detail of the app whose id is open (StoreScreens.java StoreDetailPage). */
@Composable
fun StoreDetailScreen(graph: StoreGraph, appId: String, actions: PageActions) {
}

/** Updates tab; appId is the app the list should bring into view, if any (StoreScreens.java StoreUpdatesPage). */
@Composable
fun StoreUpdatesScreen(graph: StoreGraph, appId: String?, actions: PageActions) {
}

/** Settings tab (StoreScreens.java StoreSettingsPage). */
@Composable
fun StoreSettingsScreen(graph: StoreGraph, actions: PageActions) {
}
