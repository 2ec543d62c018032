/*
 * The shared events that pages and graph services send to the root screen's EventHandler
 * (app/catalog/EventHandler.kt), with the fields it reads. Idle returns to the home tab;
 * ErrorEvent carries the text the handler keeps in the root's opened-app slot; UpdateEvent carries
 * the id the updates tab focuses; InstallRequest asks for an app's install; Refresh shows the
 * install-permission dialog. NotifyFailure (NotifyFailure.java) is the sixth.
 */
package app.store2

import app.store.model.StoreApp

interface SharedEvent

data object Idle : SharedEvent

data class ErrorEvent(val message: String?) : SharedEvent

data class UpdateEvent(val progress: String?) : SharedEvent

data class InstallRequest(val app: StoreApp) : SharedEvent

data object Refresh : SharedEvent, UpdatesIntent, DetailEvent
