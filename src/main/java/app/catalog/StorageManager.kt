/*
 * The settings screen's storage clear, in two steps: scan finds the package files no download
 * still needs and shows their size as a CacheClearPreview; clear deletes exactly the files of the
 * preview the user confirmed (those still unneeded) and reports a CacheClearResult. The list behind
 * the latest preview is kept here; a clear for any other preview fails with STORAGE.
 */
package app.catalog

import app.coroutines.PendingClear
import app.error.DownloadException
import app.error.ErrorCode
import app.store.model.CacheClearPreview
import app.store.model.CacheClearResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StorageManager(private val cleaner: StorageCleaner) {
    private val mutex = Mutex()
    private var pending: PendingClear? = null

    suspend fun scan(): CacheClearPreview = mutex.withLock {
        val scanned = cleaner.scan()
        pending = scanned
        CacheClearPreview(scanned.id, cleaner.sizeOf(scanned))
    }

    suspend fun clear(preview: CacheClearPreview): CacheClearResult = mutex.withLock {
        val confirmed = pending?.takeIf { it.id == preview.previewId }
            ?: throw DownloadException(ErrorCode.STORAGE)
        pending = null
        cleaner.clear(confirmed)
    }
}
