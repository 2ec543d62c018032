/*
 * The store's screen in an install, the stand-in answering: the confirmation the installer asks the
 * user for is kept and started by the screen, and a task that may not be installed for want of the
 * permission waits while the root screen's dialog (shown once the store is back in front) leads to
 * the setting, after which it installs.
 */
package app.install

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.store.model.InstallState
import app.store.model.TaskPhase
import app.testing.AndroidSystem
import app.testing.StandInServer
import app.testing.SystemInstaller
import app.testing.readyTask
import com.jaltaza.wappstore.android.app.StoreActivity
import com.jaltaza.wappstore.android.app.StoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallScreenTest {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()
    private val app = RuntimeEnvironment.getApplication() as StoreApplication

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun confirmationTheInstallerAsksForIsStartedByTheScreen() {
        waitForText("Home")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val graph = AndroidSystem.await { app.graph.await() }
        val task = AndroidSystem.await { graph.readyTask(InstallCoordinatorTest.WEATHER) }
        AndroidSystem.await { installReadyTasks(graph) }
        val attempts = graph.installCoordinator.attempts.installAttemptsView
        val sessionId = attempts.value.single().sessionId!!
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL").putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
        SystemInstaller.report(sessionId, PackageInstaller.STATUS_PENDING_USER_ACTION, confirm)

        val started = AndroidSystem.waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(confirm.action, started.action)
        assertEquals(TaskPhase.WAITING_USER, graph.installReporter.downloadTasks.value.single { it.taskId == task.taskId }.phase)
        // Started once: the launch lease is taken and the kept Intent given out.
        assertTrue(attempts.value.single().isLaunchConsumed)
        assertTrue(graph.installManager.intents.isEmpty())
    }

    @Test
    fun withoutThePermissionTheTaskWaitsAndTheDialogLeadsToTheSetting() {
        waitForText("Home")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val graph = AndroidSystem.await { app.graph.await() }
        val task = AndroidSystem.await { graph.readyTask(InstallCoordinatorTest.WEATHER) }
        val phase = { graph.installReporter.downloadTasks.value.single { it.taskId == task.taskId }.phase }
        // The download ends while the store is in the background; the dialog shows once it is back.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        AndroidSystem.await { installReadyTasks(graph) }
        assertEquals(TaskPhase.WAITING_PERMISSION, phase())
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        waitForText("Allow app installs")

        rule.onNodeWithText("Open settings").performClick()
        val settings = shadowOf(rule.activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.action)
        assertEquals("package:com.jaltaza.wappstore.android", settings.dataString)
        // The user allows the store to install apps and comes back.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(rule.activity).receiveResult(settings, Activity.RESULT_OK, null)
        val attempts = graph.installCoordinator.attempts.installAttemptsView
        AndroidSystem.waitFor { attempts.value.singleOrNull()?.takeIf { it.phase == InstallState.COMMITTED } }
        assertEquals(TaskPhase.INSTALLING, phase())
        assertEquals(1, SystemInstaller.installer.mySessions.size)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }
}
