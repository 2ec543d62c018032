/*
 * The shared events that graph services send to the root screen (StoreGraph.events): each is kept
 * in a channel until the root screen, which collects installEvents while resumed, takes it and
 * passes it to its EventHandler, like the pages' view-model effects; one sent while the store is in
 * the background is taken once the store is back in front.
 */
package app.download

import app.store2.SharedEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class DownloadRepository {
    private val pending = Channel<SharedEvent>(Channel.UNLIMITED)
    val installEvents = pending.receiveAsFlow()

    suspend fun emit(event: SharedEvent) = pending.send(event)
}
