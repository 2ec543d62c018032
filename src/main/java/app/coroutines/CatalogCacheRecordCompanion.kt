/*
 * CatalogCacheRecord's companion: hands out the shared CatalogCacheRecordSerializer.
 */
package app.coroutines

import kotlinx.serialization.KSerializer

class CatalogCacheRecordCompanion {
    @Suppress("UNCHECKED_CAST")
    fun serializer(): KSerializer<CatalogCacheRecord> = CatalogCacheRecordSerializer.INSTANCE as KSerializer<CatalogCacheRecord>
}
