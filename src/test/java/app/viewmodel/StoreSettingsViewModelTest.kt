/*
 * The settings view model on the started app's graph (the arguments StateFactory passes): the
 * Wi-Fi-only setting persists for a new view model and sets the download worker's network, a
 * preferences schema other than 1 is a load failure, and the storage scan and clear find and delete
 * the package files that no download task keeps.
 */
package app.viewmodel

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.catalog.StoreGraph
import app.coroutines.StoreApiService
import app.error.ErrorCode
import app.store.HeaderAction
import app.store.model.CacheClearResult
import app.store.model.DownloadTask
import app.store.model.FrozenArtifact
import app.store.model.TaskPhase
import app.store2.ClearCacheRequest
import app.store2.ScanCacheRequest
import app.store2.SetWifiOnly
import app.work.WorkScheduler
import com.jaltaza.wappstore.android.app.StoreApplication
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreSettingsViewModelTest {
    /**
     * The application Robolectric made for this test; its graph is a Deferred awaited in graph().
     */
    private val app = RuntimeEnvironment.getApplication() as StoreApplication

    // The view model and the DataStore run on the main thread, which is this test's: it runs the
    // main looper while it waits.
    private fun idleUntil(what: String, condition: () -> Boolean) {
        // The wait allows 20 seconds in all. Each round runs every queued main-looper task, then
        // sleeps 5 ms so work on other threads can move on.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> await(what: String, block: suspend () -> T): T {
        // The block runs on an IO coroutine rather than the main thread, so idleUntil can keep
        // running the main looper for any step of the block that is posted there.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        idleUntil(what) { result.isCompleted }
        // getCompleted is reached only once isCompleted holds, and it rethrows the block's
        // exception if the block failed.
        return result.getCompleted()
    }

    private fun graph(): StoreGraph = await("the store graph") { app.graph.await() }

    private fun viewModel(graph: StoreGraph) =
        StoreSettingsViewModel(graph.settings, graph.storage, graph.catalogRepository, graph.packages, graph.installer, graph.device)

    /**
     * This reads the required network of each WorkInfo under the scheduler's unique work name. The
     * comparisons below expect exactly one entry.
     */
    private fun workerNetworks(): List<NetworkType> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(WorkScheduler.WORK_NAME).get()
            .map { it.constraints.requiredNetworkType }

    @Test fun wifiOnlyPersistsForANewViewModelAndSetsTheWorkersNetwork() {
        val graph = graph()
        val first = viewModel(graph)
        // On a fresh app the setting loads as false, not null, before any intent is sent.
        idleUntil("the setting") { first.state.value.isWifiOnly == false }
        first.onIntent(SetWifiOnly(true))
        // Turning Wi-Fi-only on must give the worker an unmetered network, and the save must then
        // end with the new value.
        idleUntil("an unmetered worker") { workerNetworks() == listOf(NetworkType.UNMETERED) }
        idleUntil("the save") { !first.state.value.isSavingPreference && first.state.value.isWifiOnly == true }

        val second = viewModel(graph)
        // A second view model on the same graph reads true from storage, so the setting outlived
        // the first view model.
        idleUntil("the saved setting") { second.state.value.isWifiOnly == true }
        second.onIntent(SetWifiOnly(false))
        // Turning it off gives a worker that needs only a connected network.
        idleUntil("a worker on any network") { workerNetworks() == listOf(NetworkType.CONNECTED) }
        val third = viewModel(graph)
        // The third view model must read false, and the second's save must have ended.
        idleUntil("the setting turned off") { third.state.value.isWifiOnly == false && !second.state.value.isSavingPreference }
    }

    @Test fun anotherPreferencesSchemaIsAFailureAndNoSaveStarts() {
        val graph = graph()
        // Schema 2 is written straight into the DataStore, under the key StoreApiService declares,
        // before any view model reads it.
        await("the schema write") { graph.settings.preferences.dataStore.edit { it[StoreApiService.SCHEMA_VERSION_KEY] = 2 } }
        val vm = viewModel(graph)
        // A schema other than 1 yields ErrorCode.STORAGE and leaves the setting unknown, that is
        // null.
        idleUntil("the failure") { vm.state.value.preferenceFailure == ErrorCode.STORAGE }
        assertNull(vm.state.value.isWifiOnly)
        // With no setting known, the switch's intent is dropped.
        vm.onIntent(SetWifiOnly(true))
        // This is checked straight after the intent, with no looper run in between.
        assertFalse(vm.state.value.isSavingPreference)
    }

    @Test fun scanFindsTheStaleFilesAndClearKeepsTheOneATaskNeeds() {
        val graph = graph()
        val dir = File(app.filesDir, "packages")
        // There are three files: two no task names (100 and 50 bytes), and a 70-byte partial file
        // the task below names as its own.
        File(dir, "old-1.apk").writeBytes(ByteArray(100))
        File(dir, "old-2.part").writeBytes(ByteArray(50))
        File(dir, "task-1.part").writeBytes(ByteArray(70))
        val artifact = FrozenArtifact(
            "storeapp_0123456789abcdefghjkmnpqrstvwxyz", "storepkg_0123456789abcdefghjkmnpqrstvwxyz",
            "com.example.notes", "1.2.0", "1.2.0.12", 12L, 2048L, "a".repeat(64), listOf("b".repeat(64)),
            24, emptyList<String>(), emptyList<String>(),
        )
        // A paused download keeps its partial file for a resume.
        val task = DownloadTask(
            "task-1", "Notes", artifact, TaskPhase.PAUSED_BY_USER, 70L, 1L, "task-1.part", null,
            null, null, 1_000L, 1_000L, null, null, true,
        )
        val tasks = graph.installCoordinator.tasks
        // The paused task is inserted through the store's database on IO before the view model
        // scans.
        await("the task") { tasks.runInDatabase({ db: SQLiteDatabase -> tasks.insertTask(db, task) }) }

        val vm = viewModel(graph)
        vm.onIntent(ScanCacheRequest)
        idleUntil("the cache dialog") { vm.state.value.overlay == HeaderAction.CACHE && !vm.state.value.isScanningCache }
        // Only the two unnamed files count, so 100 + 50 = 150 bytes. The 70 bytes of task-1.part
        // are kept.
        assertEquals(150L, vm.state.value.cachePreview!!.clearableBytes)
        vm.onIntent(ClearCacheRequest)
        idleUntil("the clear") { vm.state.value.cacheResult != null && !vm.state.value.isClearingCache }
        // The clear frees the same 150 bytes with two zero counts, closes the dialog and leaves
        // only the task's partial file.
        assertEquals(CacheClearResult(150L, 0, 0), vm.state.value.cacheResult)
        assertEquals(HeaderAction.NONE, vm.state.value.overlay)
        assertEquals(listOf("task-1.part"), dir.list()!!.sorted())
    }
}
