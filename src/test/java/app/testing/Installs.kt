/*
 * A task as a finished download leaves it, for the install tests: READY_TO_INSTALL for a release of
 * the stand-in the app talks to, with the server's answer as its artifact and the package file the
 * stand-in serves as its verified file, made for an auto install as a download confirmed on a card is.
 */
package app.testing

import android.database.sqlite.SQLiteDatabase
import app.catalog.StoreGraph
import app.store.model.DownloadTask
import app.store.model.TaskPhase
import java.io.File
import java.net.URL
import java.util.UUID
import org.robolectric.RuntimeEnvironment

suspend fun StoreGraph.readyTask(releaseId: String): DownloadTask {
    val ticket = installCoordinator.distribution.resolveDownload(releaseId, device)
    val taskId = UUID.randomUUID().toString()
    val file = File(RuntimeEnvironment.getApplication().filesDir, "packages/$taskId.apk")
    file.writeBytes(URL(ticket.downloadUrl).readBytes())
    val now = System.currentTimeMillis()
    val task = DownloadTask(
        taskId, ticket.artifact.packageName, ticket.artifact, TaskPhase.READY_TO_INSTALL, file.length(), 0L,
        "$taskId.part", file.name, null, null, now, now, now, null, true,
    )
    val store = installCoordinator.tasks
    store.runInDatabase { db: SQLiteDatabase -> store.insertTask(db, task) }
    return task
}
