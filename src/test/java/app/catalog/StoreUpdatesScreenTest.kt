/*
 * The updates tab as the app joins it, against the stand-in server: installed packages (Robolectric's
 * package manager) are checked and listed with their updates, and a row's update action queues the
 * download, whose progress the row then shows.
 */
package app.catalog

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.store.model.TaskPhase
import app.store.model.copy
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreActivity
import com.jaltaza.wappstore.android.app.StoreApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

@RunWith(RobolectricTestRunner::class)
class StoreUpdatesScreenTest {
    @get:Rule val rule = createAndroidComposeRule<StoreActivity>()

    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun install(packageName: String, versionCode: Long, versionName: String) {
        val info = PackageInfo()
        info.packageName = packageName
        info.versionName = versionName
        info.longVersionCode = versionCode
        info.applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        info.signingInfo = SigningInfo().also {
            Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("30820122")))
        }
        shadowOf(rule.activity.packageManager).installPackage(info)
    }

    @Before fun installApps() {
        // Two apps older than the catalog's releases, one at the current release, and the store
        // itself at its catalog version.
        install("org.example.notes", 200, "2.0.0")
        install("org.example.files", 10, "1.0.0")
        install("org.example.weather", 502, "5.0.2")
        shadowOf(rule.activity.packageManager).getInternalMutablePackageInfo(rule.activity.packageName).longVersionCode = 2
        // Without a network the download worker stays unscheduled, so this test writes the progress.
        shadowOf(rule.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    @Test fun listsTheUpdatesAndAnUpdateQueuesTheDownload() {
        waitForText("Home")
        rule.onNodeWithText("Updates").performClick()
        waitForText("Updates available: 2")
        for (name in listOf("Pocket Notes", "Tidy Files")) rule.onNodeWithText(name).assertExists()
        rule.onNodeWithText("2.0.0 to 2.4.1", substring = true).assertExists()
        assertEquals(2, rule.onAllNodesWithText("Update").fetchSemanticsNodes().size)

        rule.onAllNodesWithText("Update")[0].performClick()
        waitForText("Queued")
        val graph = ((rule.activity.application as StoreApplication).startState.value as ReadyState).graph
        val task = graph.installReporter.downloadTasks.value.single()
        // The worker's progress write: a quarter of the package.
        runBlocking {
            graph.installReporter.runOnTask(task.taskId) { t, now ->
                t.copy(phase = TaskPhase.DOWNLOADING, downloadedBytes = (t.artifact.expectedBytes + 3) / 4, updatedAt = now)
            }
        }
        waitForText("25%")
        rule.onNodeWithText("Downloading").assertExists()
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandInServer.start()
        }
    }
}
