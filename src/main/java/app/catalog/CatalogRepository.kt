/*
 * The catalog and app detail as the screens get them: queries are checked before anything else, pages
 * from CatalogSource must echo the query and its revision, each good page is written to the catalog cache,
 * and fetchCatalog answers from that cache. Carried over from StoreCatalogHandler.kt's validating kind
 * (fetchStoreCatalog, fetchAppDetail, fetchCatalog) and its companion validateRequest; the kind's three
 * slots are the source (a kind-8 holder), the cache and the analytics that hear of a failed cache write.
 */
package app.catalog

import app.analytics.Analytics
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.CatalogQuery
import app.store.model.StoreCatalog
import app.store.model.StoreDetail
import app.store.model.StoreDevice
import java.io.IOException

class CatalogRepository(
    private val source: CatalogSource,
    private val cache: CatalogCache,
    private val analytics: Analytics,
) {
    /**
     * Query rules shared by fetchCatalog and fetchStoreCatalog; require throws
     * IllegalArgumentException, so an invalid query never reaches the cache or the network.
     */
    companion object {
        @JvmStatic
        fun validateRequest(query: CatalogQuery): CatalogQuery {
            val trimmed = query.keyword.trim()
            // The limit counts code points, not chars, after trimming: 60 characters outside the
            // Basic Multilingual Plane take 120 chars but still pass, and surrounding whitespace
            // never counts.
            require(trimmed.codePointCount(0, trimmed.length) <= 60)
            val page = query.page
            require(page > 0 && query.pageSize in 1..100)
            // Only page 1 may omit the revision; page 2 with a null or blank expectedRevision is
            // rejected, which ties every later page to the revision an earlier page returned.
            if (page != 1) require(!query.expectedRevision.isNullOrBlank())
            // Only the query text changes, so page, pageSize and revision in the copy equal the
            // caller's.
            return CatalogQuery(query.device, query.types, trimmed, query.page, query.pageSize, query.expectedRevision)
        }
    }

    /**
     * Validation runs before switching to the cache's dispatcher, so a bad query throws on the
     * caller's thread and no cache read starts.
     */
    suspend fun fetchCatalog(query: CatalogQuery): StoreCatalog? {
        val validated = validateRequest(query)
        return cache.read(validated)
    }

    /**
     * Blank names are rejected before any request, and a detail whose package differs from the
     * one asked for is INVALID_RESPONSE.
     */
    suspend fun fetchAppDetail(packageName: String, device: StoreDevice): StoreDetail {
        require(!packageName.isBlank())
        val detail = source.fetchAppDetail(packageName, device)
        if (detail.app.packageName != packageName) throw DownloadException(ErrorCode.INVALID_RESPONSE)
        return detail
    }

    suspend fun fetchStoreCatalog(query: CatalogQuery): StoreCatalog {
        val validated = validateRequest(query)
        val catalog = source.fetchStoreCatalog(validated)
        val apps = catalog.apps
        val pageSize = query.pageSize
        // The response must echo the requested page and pageSize, hold at most pageSize apps and
        // have distinct package names; asking for page 2 of size 20 and getting 21 apps or page 3
        // is INVALID_RESPONSE.
        if (catalog.page == query.page && catalog.pageSize == pageSize && apps.size <= pageSize
            && apps.map { it.packageName }.toSet().size == apps.size
        ) {
            val expected = query.expectedRevision
            // With no expected revision any revision is accepted; with one, a catalog from another
            // revision is rejected and not cached.
            if (expected == null || catalog.revision == expected) {
                try {
                    // Only an IOException from the cache write is swallowed, logged without
                    // details, and the validated catalog is still returned.
                    cache.write(validated, catalog)
                } catch (e: IOException) {
                    analytics.logEvent("store_catalog_cache_write_failed", emptyMap())
                }
                return catalog
            }
        }
        throw DownloadException(ErrorCode.INVALID_RESPONSE)
    }
}
