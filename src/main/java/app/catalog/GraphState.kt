/*
 * Where the store's start stands, as StoreApplication publishes it and the root screen shows it:
 * StartLoading while the graph is built, ReadyState with the graph, or StartFailure.
 */
package app.catalog

interface GraphState

object StartLoading : GraphState {
    @JvmField
    val instance: StartLoading = this
}

object StartFailure : GraphState {
    @JvmField
    val instance: StartFailure = this
}
