/*
 * An install through the running app, the stand-in answering: a downloaded task, handed to the
 * installer as the download job does after its pass, goes through a committed installer session and
 * ends INSTALLED once Android reports the session's success. The test plays Android's part (the
 * permission to install, the package put on the device, the session's result broadcast).
 */
package app.install

import android.content.pm.PackageInstaller
import app.store.model.InstallState
import app.store.model.TaskPhase
import app.testing.AndroidSystem
import app.testing.StandInServer
import app.testing.SystemInstaller
import app.testing.readyTask
import com.jaltaza.wappstore.android.app.StoreApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallCoordinatorTest {
    @Test
    fun downloadedTaskEndsInstalledOnceTheSystemReportsSuccess() {
        val app = RuntimeEnvironment.getApplication() as StoreApplication
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val graph = AndroidSystem.await { app.graph.await() }
        val task = AndroidSystem.await { graph.readyTask(WEATHER) }
        AndroidSystem.await { installReadyTasks(graph) }
        val attempts = graph.installCoordinator.attempts.installAttemptsView
        val attempt = attempts.value.single()
        val phase = { graph.installReporter.downloadTasks.value.single().phase }
        assertEquals(InstallState.COMMITTED, attempt.phase)
        assertEquals(TaskPhase.INSTALLING, phase())
        assertEquals(listOf(attempt.sessionId), SystemInstaller.installer.mySessions.map { it.sessionId })

        SystemInstaller.install(File(app.filesDir, "packages/" + task.verifiedFileName))
        SystemInstaller.report(attempt.sessionId!!, PackageInstaller.STATUS_SUCCESS)
        AndroidSystem.waitFor { phase().takeIf { it == TaskPhase.INSTALLED } }
        assertEquals(InstallState.SUCCEEDED, attempts.value.single().phase)
    }

    companion object {
        // The weather app, which no other test of the stand-in downloads.
        const val WEATHER = "storepkg_zyc8x8zgfbwe3nwgahx0t20m6c9x45kr"

        @BeforeClass @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }
}
