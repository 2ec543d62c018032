/*
 * The shared events that graph services send to the root screen (StoreGraph.events): the root
 * screen collects installEvents while resumed and passes each to its EventHandler, like the pages'
 * view-model effects.
 */
package app.download

import app.store2.SharedEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class DownloadRepository {
    val installEvents = MutableSharedFlow<SharedEvent>(extraBufferCapacity = 8)
}
