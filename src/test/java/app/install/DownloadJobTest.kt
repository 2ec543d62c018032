package app.install

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.catalog.StoreGraph
import app.error.ErrorCode
import app.store.model.DownloadTask
import app.store.model.TaskPhase
import app.testing.AndroidSystem
import app.testing.StandInServer
import com.jaltaza.wappstore.android.R
import com.jaltaza.wappstore.android.app.StoreApplication
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// A download confirmed in the app runs as the app's WorkManager job against the stand-in server, which
// serves real signed APKs; the tests play Android's part (network, foreground service, time).
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {
    private val app = ApplicationProvider.getApplicationContext<StoreApplication>()
    private lateinit var graph: StoreGraph
    /**
     * A getter, so filesDir is read on each use; the verified APK and any .part file are looked
     * for here.
     */
    private val packages get() = File(app.filesDir, "packages")
    /**
     * Completed by the collector that confirm starts. Later completions are ignored by
     * CompletableFuture, so the first READY_TO_INSTALL or FAILED state seen is the one the test
     * gets.
     */
    private val ended = CompletableFuture<DownloadTask>()

    @Before fun start() {
        // Drops a WorkManager left by an earlier test's application, so the work enqueued here
        // runs for this application.
        AndroidSystem.freshWorkManager(app)
        // The network is off from the start, so confirming only queues the work until a test turns
        // Wi-Fi on.
        AndroidSystem.wifi(app, false)
        graph = AndroidSystem.await { app.graph.await() }
    }

    /**
     * Confirms the download of [packageName] as a card does, while the device has no network, and
     * watches for the task as the job leaves it: READY_TO_INSTALL (the installer takes it on from
     * there) or FAILED.
     */
    private fun confirm(packageName: String): DownloadTask {
        val storeApp = AndroidSystem.await { graph.catalogRepository.fetchAppDetail(packageName, graph.device).app }
        AndroidSystem.await { graph.installer.startDownload(storeApp) }
        // Unconfined runs the collector at once on this thread until it first suspends, so the
        // watcher is subscribed before confirm returns.
        CoroutineScope(Dispatchers.Unconfined).launch {
            graph.installReporter.downloadTasks.collect { tasks ->
                tasks.single().takeIf { it.phase == TaskPhase.READY_TO_INSTALL || it.phase == TaskPhase.FAILED }?.let(ended::complete)
            }
        }
        // The task as queued; tests read its artifact's release id from it before the job has run.
        return graph.installReporter.downloadTasks.value.single()
    }

    /** Waits for the end of the job, letting a retry's backoff pass. */
    private fun finished(): DownloadTask = AndroidSystem.waitFor {
        // A retry puts the task back in WAITING_NETWORK; idling the main looper for 31 seconds
        // lets WorkManager's backoff pass on Robolectric's clock.
        if (graph.installReporter.downloadTasks.value.single().phase == TaskPhase.WAITING_NETWORK) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        }
        if (ended.isDone) ended.get() else null
    }

    private fun transfers(task: DownloadTask) = StandInServer.output.filter { "/files/${task.artifact.releaseId}.apk" in it }

    @Test fun confirmedDownloadWaitsForTheNetworkThenEndsReadyToInstall() {
        val queued = confirm("org.example.notes")
        // No network: the job does not run, however much time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        Thread.sleep(500)
        assertEquals(TaskPhase.QUEUED, graph.installReporter.downloadTasks.value.single().phase)
        assertEquals(emptyList<String>(), transfers(queued))

        AndroidSystem.wifi(app, true)
        val task = finished()
        assertEquals(TaskPhase.READY_TO_INSTALL, task.phase)
        // The verified file is named after the task id; the APK is then checked by its length and
        // by SHA-256 against the artifact.
        assertEquals("${task.taskId}.apk", task.verifiedFileName)
        assertEquals(task.artifact.expectedBytes, task.downloadedBytes)
        val apk = File(packages, "${task.taskId}.apk")
        assertEquals(task.artifact.expectedBytes, apk.length())
        // Lowercase hex with two digits per byte, so the 32-byte digest gives 64 characters to
        // compare with the artifact's sha256.
        val sha256 = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(task.artifact.sha256, sha256)
        assertFalse(File(packages, "${task.taskId}.part").exists())
        // Starts the foreground service WorkManager asked for on behalf of the job and reads the
        // notification it posted.
        val shown = AndroidSystem.foregroundNotifications(app).single()
        assertEquals("store_downloads", shown.channelId)
        assertEquals(app.getString(R.string.store_notification_running), shown.extras.getCharSequence("android.title").toString())
    }

    @Test fun transferCutHalfWayResumesWithRangeAndVerifies() {
        val queued = confirm("org.example.files")
        StandInServer.fault(queued.artifact.releaseId, "cut")
        AndroidSystem.wifi(app, true)
        val task = finished()
        assertEquals(TaskPhase.READY_TO_INSTALL, task.phase)
        // Integer division sets where the cut falls: for 2048 expected bytes, half is 1024 and the
        // resumed request asks for bytes=1024-.
        val half = task.artifact.expectedBytes / 2
        // The server logs a request once it has answered it.
        val requests = AndroidSystem.waitFor { transfers(task).takeIf { it.size == 2 } }
        // Only the text after the path is kept, the optional Range header and the status: a full
        // 200 first, then a 206 partial answer.
        assertEquals(listOf(" -> 200", " Range: bytes=$half- -> 206"), requests.map { it.substringAfter(".apk") })
    }

    @Test fun packageWithAnotherSha256FailsAndLeavesNoApk() {
        val queued = confirm("org.example.puzzle")
        StandInServer.fault(queued.artifact.releaseId, "corrupt")
        AndroidSystem.wifi(app, true)
        val task = finished()
        assertEquals(TaskPhase.FAILED, task.phase)
        assertEquals(ErrorCode.HASH_MISMATCH, task.failureKind)
        // An empty list means the failed job kept neither an .apk nor a .part file.
        assertEquals(emptyList<String>(), packages.list()!!.toList())
    }

    companion object {
        /**
         * Started once for the class, so all three tests share the server and its log; transfers
         * therefore filters by release id.
         */
        @BeforeClass @JvmStatic fun server() {
            StandInServer.start()
        }
    }
}
