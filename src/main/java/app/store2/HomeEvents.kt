/*
 * The home tab's intents (StoreHomeViewModel.onIntent): HomeEvent is their common type, which
 * OpenDetail, HomePrimary, CategorySelected and SearchQuery (Java, this package) implement, and
 * the singletons here are the home callbacks that carry no value: LoadMore (the "load more"
 * button), HomeRefresh (refresh on resume, the search submit and the retries), HomeConfirm and
 * HomeDismiss (the confirm-download dialog's buttons).
 */
package app.store2

interface HomeEvent

data object LoadMore : HomeEvent

data object HomeRefresh : HomeEvent

data object HomeConfirm : HomeEvent

data object HomeDismiss : HomeEvent
