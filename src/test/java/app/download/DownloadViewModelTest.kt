/*
 * The updates view model's error paths against a stand-in server of its own, which serves a copy of
 * the catalog that the tests change: a check answered with another catalog revision (the revision
 * changes after the list is answered and before the sync, held on the paused main looper, sends its
 * check), and an update whose release was withdrawn after the check.
 */
package app.download

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.catalog.ReadyState
import app.catalog.StateFactory
import app.error.ErrorCode
import app.store.PrimaryActionType
import app.store.StoreLoadState
import app.store2.NotifyFailure
import app.store2.Refresh
import app.store2.SharedEvent
import app.store2.UpdatePrimaryAction
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreApplication
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

@RunWith(RobolectricTestRunner::class)
class DownloadViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<StoreApplication>()

    /** Runs the main looper until [value] gives a result. */
    private fun <T : Any> awaitMain(value: () -> T?): T {
        // Each pass idles the main looper before reading the value. check throws
        // IllegalStateException once the 20 000 ms deadline has passed.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * StateFactory kind 1 builds the updates view model.
     */
    private fun viewModel(): DownloadViewModel =
        StateFactory(awaitMain { (app.startState.value as? ReadyState)?.graph }, 1).invoke() as DownloadViewModel

    /**
     * Rewrites the temporary catalog with the edited JSON, then touches it so the server reads it
     * again.
     */
    private fun editCatalog(edit: (JSONObject) -> Unit) {
        val json = JSONObject(catalog.readText()).also(edit)
        catalog.writeText(json.toString())
        touch()
    }

    @Before fun freshCatalog() {
        val stubs = File("stubs").absoluteFile
        // Package files named in the catalog stay those of stubs/.
        catalog.writeText(File(stubs, "catalog.json").readText().replace("\"file\": \"", "\"file\": \"$stubs/"))
        touch()
    }

    @Test fun aCheckAnsweredWithAnotherCatalogRevisionShowsTheError() {
        val viewModel = viewModel()
        // Clearing the log limits the checks below to this test's requests.
        log.clear()
        viewModel.handleIntent(Refresh)
        val deadline = System.currentTimeMillis() + 20_000
        // This loop polls the server log and does not idle the main looper, so the sync's next
        // step, which is posted there, waits until the revision has changed.
        while (log.none { it.startsWith("POST /api/v1/store-apps/list -> 200") }) {
            check(System.currentTimeMillis() < deadline) { "no list request" }
            Thread.sleep(10)
        }
        editCatalog { it.put("revision", "rev-changed") }
        // Idling the main looper from here lets the check run, and the state is taken once
        // checking is over.
        val state = awaitMain { viewModel.state.value.takeIf { !it.isChecking } }
        assertTrue(log.any { it.startsWith("POST /api/v1/store-updates/actions/check -> 200") })
        assertEquals(ErrorCode.REVISION_CHANGED, state.failure)
        assertEquals(StoreLoadState.ERROR, state.status)
        assertTrue(state.rows.isEmpty())
    }

    @Test fun anUpdateWhoseReleaseIsWithdrawnIsReportedAndFreesItsRow() {
        val info = PackageInfo()
        info.packageName = "org.example.notes"
        info.versionName = "2.0.0"
        info.longVersionCode = 200
        info.applicationInfo = ApplicationInfo().also { it.packageName = info.packageName }
        info.signingInfo = SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("30820122"))) }
        // An installed version 2.0.0 (code 200) with a signature makes the check list an update
        // for this package.
        shadowOf(app.packageManager).installPackage(info)
        val viewModel = viewModel()
        val effects = CopyOnWriteArrayList<SharedEvent>()
        // Effects are collected on MainScope, so they arrive while awaitMain idles the main
        // looper. The copy-on-write list lets the test thread read them.
        val collector = MainScope().launch { viewModel.events.collect { effects.add(it) } }
        viewModel.handleIntent(Refresh)
        val row = awaitMain {
            // Null while the check runs; afterwards the single row with that display name is
            // taken.
            viewModel.state.value.takeIf { !it.isChecking }?.rows?.single { it.displayName == "Pocket Notes" }
        }
        assertEquals(PrimaryActionType.UPDATE, row.primaryAction)
        // The release goes away between the check and the tap: resolving it is refused (404).
        editCatalog { catalog ->
            val apps = catalog.getJSONArray("apps")
            for (i in 0 until apps.length()) {
                val entry = apps.getJSONObject(i)
                // Only the release of the app behind this row is marked withdrawn.
                if (entry.getString("appId") == row.appId) entry.getJSONObject("release").put("withdrawn", true)
            }
        }
        viewModel.handleIntent(UpdatePrimaryAction(row.appId))
        // The row is busy as soon as the intent is handled, before the main looper has run the
        // request.
        assertTrue(viewModel.state.value.rows.single { it.appId == row.appId }.isBusy)
        assertEquals(NotifyFailure(ErrorCode.UNAVAILABLE), awaitMain { effects.firstOrNull() })
        // After the failure is reported, the row is no longer busy.
        assertFalse(viewModel.state.value.rows.single { it.appId == row.appId }.isBusy)
        collector.cancel()
    }

    companion object {
        /**
         * One temporary catalog file serves every test in the class and is deleted after the last
         * one.
         */
        private val catalog = File.createTempFile("catalog", ".json")
        private val log = CopyOnWriteArrayList<String>()
        private var server: Process? = null
        /**
         * Each touch moves the stamp 10 000 ms ahead. Starting from time T, the first two touches
         * set T+10 s and T+20 s, so every edit gets a later modification time than the one before,
         * even when edits come within the same second.
         */
        private var stamp = System.currentTimeMillis()

        /** A new modification time, which makes the server read the catalog again. */
        private fun touch() {
            stamp += 10_000
            catalog.setLastModified(stamp)
        }

        @BeforeClass @JvmStatic fun startServer() {
            catalog.writeText(File("stubs/catalog.json").readText())
            // The server's key store is the server.p12 file in the same directory as the JVM's
            // configured trust store.
            val keyStore = File(System.getProperty("javax.net.ssl.trustStore")).resolveSibling("server.p12")
            val java = File(System.getProperty("java.home"), "bin/java").path
            // Port 0 makes the operating system choose a free port, and the address the server
            // actually uses is read from its output.
            val started = ProcessBuilder(java, "stubs/StoreServer.java", "0", catalog.path, keyStore.path, "changeit")
                .redirectErrorStream(true).start()
            server = started
            val reader = started.inputStream.bufferedReader()
            // Blocks until the server prints its listening line; any lines before it are dropped.
            val line = generateSequence { reader.readLine() }.first { it.startsWith("StoreServer listening on ") }
            // A daemon thread reads the rest of the output into log, which is where request lines
            // such as the list and check answers appear.
            Thread { reader.forEachLine { log.add(it) } }.apply { isDaemon = true }.start()
            // A trailing slash is added to the printed address before it becomes the base URL.
            System.setProperty("store.base.url", line.removePrefix("StoreServer listening on ").trim() + "/")
        }

        @AfterClass @JvmStatic fun stopServer() {
            server?.destroy()
            catalog.delete()
            // StandInServer.start returns its URL, so later test classes use that server again.
            System.setProperty("store.base.url", StandInServer.start())
        }
    }
}
