/*
 * Loads the store catalog for one request version and drops any result once store.requestVersion
 * has moved on. When there are no items yet, a result from fetchCatalog is applied with the true
 * flag first. The result of fetchStoreCatalog then replaces it, and further pages are requested
 * through loadPages.
 */
package app.download

import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.CatalogQuery
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import app.viewmodel.StoreHomeViewModel

class PollingLoader(
    val delayFirst: Boolean,
    val store: StoreHomeViewModel,
    val request: CatalogQuery,
    val version: Long,
) {
    suspend fun run() {
        val repository = store.repository
        try {
            if (delayFirst) {
                delay(300)
            }
            if (store.storeItems.isEmpty()) {
                val endpointInfo = repository.fetchCatalog(request)
                if (endpointInfo != null && version == store.requestVersion) {
                    store.applyResult(endpointInfo, true)
                    store.mapStores()
                }
            }
            val catalog = repository.fetchStoreCatalog(request)
            if (version != store.requestVersion) return
            store.applyResult(catalog, false)
            store.mapStores()
            store.loadPages(version)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it is not reported as a load failure.
            throw e
        } catch (e: DownloadException) {
            store.applyFailure(e.kind, version)
        } catch (e: IOException) {
            // IO errors are reported as ErrorCode.STORAGE; any other exception propagates.
            store.applyFailure(ErrorCode.STORAGE, version)
        }
    }
}
