/*
 * The catalog cache on disk: one AtomicFile per catalog query under dir, named by the SHA-256 of the
 * query's JSON, holding a CatalogCacheRecord (schemaVersion 1 and the StoreCatalog). Reads and writes run
 * on the io dispatcher one at a time. The read is carried over from StoreTaskCoroutine.kt variant 0
 * (CatalogCacheRead); the write is the CatalogCacheWrite that StoreCatalogHandler.kt's validating kind
 * runs after a checked catalog page. Files are named by ApiClient.cacheFile.
 */
package app.catalog

import android.util.AtomicFile
import app.coroutines.CatalogCacheRecord
import app.net.ApiClient
import app.store.model.CatalogQuery
import app.store.model.StoreCatalog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class CatalogCache(
    private val dir: File,
    val dispatcher: CoroutineDispatcher,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val mutex = Mutex()

    private fun cacheFile(query: CatalogQuery): AtomicFile = ApiClient.cacheFile(dir, query)

    /** The cached catalog for [query], or null when there is none usable. */
    suspend fun read(query: CatalogQuery): StoreCatalog? = withContext(dispatcher) {
        // All callers sharing this cache read the cache file one at a time.
        mutex.withLock {
            val file = cacheFile(query)
            if (file.baseFile.isFile) {
                try {
                    // Cache files above 2 MiB are ignored.
                    if (file.baseFile.length() <= 2097152L) {
                        // A read or decode failure is caught and yields null instead of
                        // propagating, so a damaged cache file behaves like a missing one.
                        val record = json.decodeFromString(
                            CatalogCacheRecord.serializer(),
                            file.readFully().toString(Charsets.UTF_8),
                        )
                        // Only schemaVersion 1 is accepted; a record with any other version
                        // returns null, the same as no cache.
                        if (record.schemaVersion == 1) record.catalog else null
                    } else {
                        null
                    }
                } catch (ignored: IOException) {
                    null
                } catch (ignored: SerializationException) {
                    null
                }
            } else {
                null
            }
        }
    }

    /** Stores [catalog] as the answer to [query]; a failed write throws IOException and leaves the old file. */
    suspend fun write(query: CatalogQuery, catalog: StoreCatalog) = withContext(dispatcher) {
        mutex.withLock {
            if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Catalog cache directory unavailable")
            val file = cacheFile(query)
            val bytes = json.encodeToString(CatalogCacheRecord.serializer(), CatalogCacheRecord(catalog))
                .toByteArray(Charsets.UTF_8)
            val out = file.startWrite()
            try {
                out.write(bytes)
                file.finishWrite(out)
            } catch (e: IOException) {
                file.failWrite(out)
                throw e
            }
        }
    }
}
