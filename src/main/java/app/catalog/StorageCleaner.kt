/*
 * The file side of the settings screen's storage clear: scan lists the files in the package
 * directory that no unfinished download task needs, and clear deletes the files of such a list
 * that are still unneeded. clear runs inside one task-store transaction, so no task changes while
 * it decides what is kept; its deletion loop is SwitchLambda.java case 4, carried over as it is.
 */
package app.catalog

import app.coroutines.PendingClear
import app.coroutines.TaskFileResolver
import app.coroutines.TaskStore
import app.coroutines.transaction
import app.store.model.CacheClearResult
import app.store.model.DownloadTask
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class StorageCleaner(
    @JvmField val service: TaskFileResolver,
    private val tasks: TaskStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** The files of the package directory that no unfinished task needs, as a list to clear later. */
    suspend fun scan(): PendingClear = withContext(ioDispatcher) {
        val kept = keptNames(tasks.downloadTasksView.value)
        val names = ArrayList<String>()
        service.directory.listFiles()?.forEach { file ->
            if (file.isFile && file.name !in kept) names.add(file.name)
        }
        names.sort()
        PendingClear(UUID.randomUUID().toString(), names, System.currentTimeMillis())
    }

    /** The bytes the files of [pending] take now. */
    suspend fun sizeOf(pending: PendingClear): Long = withContext(ioDispatcher) {
        pending.names.sumOf { name -> File(service.directory, name as String).length() }
    }

    /** Deletes the files of [pending] that no unfinished task needs now. */
    suspend fun clear(pending: PendingClear): CacheClearResult = tasks.transaction { database ->
        @Suppress("UNCHECKED_CAST")
        clearFiles(pending, keptNames(tasks.readTasks(database) as List<DownloadTask>))
    }

    // A task that is not finished (INSTALLED or CANCELLED) may still resume from its partial file
    // or install its verified one.
    private fun keptNames(tasks: List<DownloadTask>): Set<String> = tasks
        .filter { !it.isFinished() }
        .flatMap { listOfNotNull(it.partialFileName, it.verifiedFileName) }
        .toSet()

    // SwitchLambda.java case 4: names present in the kept set are kept; any other name is deleted
    // from the task directory. Example: names [a, b, c], set {a}, b is a 100-byte file, c is
    // missing: a is kept, b is freed, c is skipped and counted nowhere, giving
    // CacheClearResult(100, 1, 0).
    private fun clearFiles(pendingClear: PendingClear, set: Set<String>): CacheClearResult {
        val taskFileResolver = service
        val names = pendingClear.names
        var freedBytes = 0L
        var keptCount = 0
        var failedCount = 0
        for (name in names) {
            name as String
            // The name is resolved against the directory, so a name such as "../x" can point
            // outside it; the canonical parent check below catches this.
            val file = File(taskFileResolver.directory, name)
            if (!set.contains(name)) {
                try {
                    // Only files lying directly in the task directory are deleted.
                    if (file.canonicalFile.parentFile == taskFileResolver.directory.canonicalFile) {
                        if (!file.exists()) {
                            continue
                        }
                        // Length is read before deletion because a deleted file reports zero.
                        val length = file.length()
                        if (file.delete()) {
                            freedBytes += length
                            continue
                        }
                        // A failed delete counts as a failure, and the freed bytes stay unchanged.
                        failedCount++
                        continue
                    }
                } catch (e: IOException) {
                    failedCount++
                    continue
                }
            }
            // Reached for names in the set and for names whose canonical parent is another
            // directory; both are counted as kept.
            keptCount++
        }
        return CacheClearResult(freedBytes, keptCount, failedCount)
    }
}
