/*
 * The transaction TaskStore.runInDatabase runs on its IO dispatcher: under the store's mutex it
 * opens the writable database, runs fn inside one SQL transaction (a throw rolls every write back),
 * then republishes both tables to the state flows as TaskStore.loadState does, and returns fn's
 * result.
 */
package app.coroutines

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class TaskStoreTransaction(
    private val store: TaskStore,
    private val fn: (SQLiteDatabase) -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = store.mutex.withLock {
        val database = store.databaseHelper.writableDatabase
        database.beginTransaction()
        val result = try {
            fn(database).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
        TaskStore.loadState(store, database)
        result
    }
}
