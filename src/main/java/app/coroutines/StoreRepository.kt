/*
 * The store API as the rest of the graph uses it: the update check (StoreCatalogHandler's
 * catalog sync calls it checkUpdates) and the download resolve that the download queue, the
 * install coordinator and the download controller use. Both run through StoreApiService, which
 * checks each answer against its query; apiClient is the client that service sends with.
 */
package app.coroutines

import app.net.ApiClient
import app.store.model.DownloadTicket
import app.store.model.StoreDevice
import app.store.model.StoreUpdate
import app.store.model.UpdateQuery

class StoreRepository(val apiClient: ApiClient, val apiService: StoreApiService) {
    /** One StoreUpdate per queried installed app (StoreApiService.checkForUpdates). */
    suspend fun checkUpdates(query: UpdateQuery): List<StoreUpdate> = apiService.checkForUpdates(query)

    /** A ticket for [releaseId] on [device] (StoreApiService.resolveDownload). */
    suspend fun resolveDownload(releaseId: String, device: StoreDevice): DownloadTicket =
        apiService.resolveDownload(releaseId, device)
}
