/*
 * The app kinds of SortComparator.java (whose other kinds compare library element types): a
 * Comparator whose kind, fixed at construction, chooses the element type and key it compares.
 * Every kind casts both arguments and passes a pair of keys to compareValues, so elements of the
 * wrong type throw ClassCastException.
 */
package app.coroutines

import app.store.AppUpdateRowModel
import app.store.dto.ScreenshotDto
import app.store.model.DownloadTask
import app.store.model.UpdateResult

class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(obj: Any?, obj2: Any?): Int = when (kind) {
        // Screenshots in their sortOrder.
        0 -> compareValues((obj as ScreenshotDto).sortOrder, (obj2 as ScreenshotDto).sortOrder)
        1 -> {
            val row = obj as AppUpdateRowModel
            val row2 = obj2 as AppUpdateRowModel
            // The key is true only for rows that have neither UPDATE_AVAILABLE nor a taskId, so
            // rows with an available update or a task share the other key and group together.
            compareValues(
                !(row.result == UpdateResult.UPDATE_AVAILABLE || row.taskId != null),
                !(row2.result == UpdateResult.UPDATE_AVAILABLE || row2.taskId != null),
            )
        }
        // The arguments are swapped compared with the other kinds, which gives newest createdAt
        // first.
        2 -> compareValues((obj2 as DownloadTask).createdAt, (obj as DownloadTask).createdAt)
        else -> throw IllegalArgumentException("Unknown comparator kind $kind")
    }
}
