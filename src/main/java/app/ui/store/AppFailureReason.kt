/*
 * Why a store operation failed, as the graph publishes it on its failure events
 * (graph.published.failureEvents); the root screen shows a snackbar for BinderPermissionDenied.
 */
package app.ui.store

sealed interface AppFailureReason {
    data object BinderPermissionDenied : AppFailureReason
}

/** The failures the root screen reports (StoreGraph.published). */
class FailureEvents {
    val failureEvents = kotlinx.coroutines.flow.MutableSharedFlow<AppFailureReason>(extraBufferCapacity = 8)
}
