/*
 * Fetches the page after pageInfo and appends its apps to store.storeItems, but only while the
 * load it belongs to is still current. Whatever the outcome, isLoadingMore is cleared for the
 * current version.
 */
package app.download

import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.StoreCatalog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import app.store.model.copy
import app.store2.copy
import app.viewmodel.StoreHomeViewModel

class PageLoader(
    val store: StoreHomeViewModel,
    val pageInfo: StoreCatalog,
    val pageVersion: Long,
) {
    suspend fun run() {
        try {
            try {
                val baseQuery = store.buildRequest()
                // Asks for the next page at the revision of the last one; after page 2, page 3 is
                // requested.
                val request = baseQuery.copy(page = pageInfo.page + 1, expectedRevision = pageInfo.revision)
                val catalog = store.repository.fetchStoreCatalog(request)
                if (pageVersion != store.requestVersion) return
                // A page that repeats an already loaded app is rejected
                if (catalog.apps.any { app -> store.storeItems.any { it.appId == app.appId } }) {
                    throw DownloadException(ErrorCode.INVALID_RESPONSE)
                }
                store.lastResult = catalog
                store.storeItems = store.storeItems + catalog.apps
                store.mapStores()
            } catch (e: CancellationException) {
                throw e
            } catch (e: DownloadException) {
                // A failed page is reported, and the loading flag is still cleared below.
                store.applyFailure(e.kind, pageVersion)
            }
            if (pageVersion == store.requestVersion) {
                store.uiState.update { it.copy(isLoadingMore = false) }
            }
        } catch (e: Throwable) {
            if (pageVersion == store.requestVersion) {
                store.uiState.update { it.copy(isLoadingMore = false) }
            }
            throw e
        }
    }
}
