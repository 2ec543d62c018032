/*
 * The updates tab's intents and effects (app/download/DownloadViewModel.kt). UpdatesIntent is what
 * the view model's handleIntent takes: Refresh (SharedEvent.kt; the "check updates" button and the
 * refresh on resume), RetryAll (the empty list's "go to store" button, ActionDispatcher kind 21) and
 * the rows' UpdatePrimaryAction and OpenUpdateDetail, which implement UpdatesEvent. The effects go
 * to the root screen's EventHandler as shared events: RetryRequested is Idle (back to the home tab),
 * and a row's detail opens through ErrorEvent(appId) (the root's opened-app slot). StatusChanged,
 * sent when an install check finds the app already installed, is a shared event the root has no
 * branch for.
 */
package app.store2

interface UpdatesIntent

/** The intents a row of the updates list sends (UpdatePrimaryAction, OpenUpdateDetail). */
interface UpdatesEvent : UpdatesIntent

data object RetryAll : UpdatesIntent

/** The effect of "go to store": the root returns to the home tab. */
val RetryRequested: SharedEvent = Idle

data object StatusChanged : SharedEvent
