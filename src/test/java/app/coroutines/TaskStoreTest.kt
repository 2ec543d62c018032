/*
 * TaskStore through the members its callers use: rows written through its transactions come back
 * from a new store on the same database, a stale generation writes nothing, and a launch lease is
 * claimed once.
 */
package app.coroutines

import android.database.sqlite.SQLiteDatabase
import app.store.model.DownloadTask
import app.store.model.FrozenArtifact
import app.store.model.InstallAttempt
import app.store.model.InstallChange
import app.store.model.InstallState
import app.store.model.TaskPhase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: the store's tables need no app graph.
@Config(application = android.app.Application::class)
class TaskStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val stores = mutableListOf<TaskStore>()

    /**
     * One artifact, task and attempt are shared by the tests, and each test writes them into a
     * newly opened store.
     */
    private val artifact = FrozenArtifact(
        "storeapp_0123456789abcdefghjkmnpqrstvwxyz", "storepkg_0123456789abcdefghjkmnpqrstvwxyz",
        "com.example.notes", "1.2.0", "1.2.0.12", 12L, 2048L, "a".repeat(64), listOf("b".repeat(64)),
        24, listOf("arm64-v8a"), emptyList<String>(),
    )
    private val task = DownloadTask(
        "task-1", "Notes", artifact, TaskPhase.READY_TO_INSTALL, 2048L, 1L, "task-1.part", "task-1.apk",
        null, null, 1_000L, 1_000L, 1_500L, null, true,
    )
    /**
     * The attempt's token, token-1, is the one the lease test claims with.
     */
    private val attempt = InstallAttempt("attempt-1", "task-1", 1L, 7, "token-1", false, InstallState.PREPARING, 12L, 2_000L)

    /**
     * load runs before a store is used, so its views hold the rows already in the database, as the
     * reopen test relies on.
     */
    private fun open(): TaskStore = TaskStore(context, Dispatchers.IO).also { it.load(); stores += it }

    @After
    fun closeStores() = stores.forEach { it.close() }

    // The write a download enqueue makes: one row through the store's own transaction.
    private suspend fun TaskStore.insert(task: DownloadTask) {
        runInDatabase { db: SQLiteDatabase -> insertTask(db, task) }
    }

    @Test
    fun taskAndAttemptSurviveReopeningTheStore() = runBlocking {
        val store = open()
        store.insert(task)
        // The change writes the attempt and also moves its task to INSTALLING, as the next
        // assertion shows; true means it was applied.
        assertTrue(store.writeAttempt(InstallChange(attempt, TaskPhase.INSTALLING, null, 3_000L)))
        val tasks = store.downloadTasksView.value
        assertEquals(TaskPhase.INSTALLING, tasks.single().phase)
        assertEquals(listOf(attempt), store.installAttemptsView.value)
        store.close()

        val reopened = open()
        // The reopened store reads the same rows back, INSTALLING phase included, so the write
        // reached the database and was not only held in memory.
        assertEquals(tasks, reopened.downloadTasksView.value)
        assertEquals(listOf(attempt), reopened.installAttemptsView.value)
    }

    @Test
    fun staleGenerationLeavesTheTaskUntouched() = runBlocking {
        val store = open()
        store.insert(task)
        // Generation 0 is not the inserted task's current one, so the call returns false and the
        // FAILED copy the lambda builds is never stored.
        val stale = store.updateTaskIfCurrent("task-1", 0L) { DownloadTask.`copy$default`(it, TaskPhase.FAILED, 0L, 0L, null, null, 0L, null, null, false, 2039) }
        assertFalse(stale)
        assertEquals(listOf(task), store.downloadTasksView.value)
    }

    @Test
    fun launchLeaseIsClaimedOnceUntilReleased() = runBlocking {
        val store = open()
        store.insert(task)
        assertTrue(store.writeAttempt(InstallChange(attempt, TaskPhase.INSTALLING, null, 3_000L)))
        // A claim with a token other than the attempt's is refused.
        assertFalse(store.updateTask("other-token", "attempt-1"))
        assertTrue(store.updateTask("token-1", "attempt-1"))
        // While the lease is held, a second claim with the same token is refused.
        assertFalse(store.updateTask("token-1", "attempt-1"))
        assertTrue(store.putPendingInstallIntent("attempt-1", "token-1"))
        // After putPendingInstallIntent, the same token can claim the lease again.
        assertTrue(store.updateTask("token-1", "attempt-1"))
    }
}
