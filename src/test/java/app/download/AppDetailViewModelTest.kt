/*
 * Tests AppDetailViewModel built from the started app's graph against StandInServer, with
 * Robolectric's package manager supplying the installed packages. await idles the main looper and
 * polls a value every 5 ms for up to 20 s, so the view model's main-thread work runs between
 * checks. The first test follows the primary action from INSTALL to UPDATE to OPEN as the
 * installed version code rises, and checks that OPEN starts the app. The second test checks that a
 * download waits for confirmation and that dismissing it creates no task. Once the download is
 * confirmed, the cards of this view model and of a newly opened one follow that task.
 */
package app.download

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.catalog.ReadyState
import app.store.model.AppAction
import app.store.model.TaskPhase
import app.store2.DismissDownload
import app.store2.DownloadClick
import app.store2.LoadDetail
import app.store2.Refresh
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppDetailViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<StoreApplication>()
    /**
     * The graph is resolved lazily on first use, which waits for ReadyState; all view models in a
     * test then share it.
     */
    private val graph by lazy { await { (app.startState.value as? ReadyState)?.graph } }

    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(5)
        }
        // Reached only when the value stays null for the full 20 s.
        throw AssertionError("timed out")
    }

    /** A view model as the page gets it (StateFactory kind 0), showing the app's detail. */
    private fun open(packageName: String) =
        AppDetailViewModel(graph.catalogRepository, graph.packages, graph.installReporter, graph.installer, graph.device)
            .apply { handleIntent(LoadDetail(packageName)) }

    /** The card's action once the installed package was looked up for the loaded detail. */
    private fun AppDetailViewModel.action() = await { installedPackage?.let { uiState.value.app?.model?.primaryAction } }

    private fun install(packageName: String, versionCode: Long) {
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().also {
            it.packageName = packageName
            it.versionName = "v$versionCode"
            it.longVersionCode = versionCode
            it.applicationInfo = ApplicationInfo().also { info -> info.packageName = packageName }
        })
        // A launcher activity with a MAIN and LAUNCHER filter gives the package something that
        // OPEN can start.
        val main = ComponentName(packageName, "$packageName.Main")
        packages.addActivityIfNotPresent(main)
        packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test fun theActionFollowsTheInstalledVersionAndOpenLaunchesTheApp() {
        // With nothing installed, the action is INSTALL.
        assertEquals(AppAction.INSTALL, open("org.example.notes").action())
        // The stand-in's release of org.example.notes is version code 241.
        install("org.example.notes", 240)
        // Each open builds a new view model, so the installed package is looked up again: 240 is
        // below the release's 241, which gives UPDATE.
        assertEquals(AppAction.UPDATE, open("org.example.notes").action())
        install("org.example.notes", 241)
        val current = open("org.example.notes")
        assertEquals(AppAction.OPEN, current.action())
        current.handleIntent(DownloadClick)
        // nextStartedActivity stays null until the launch has run, so it is polled.
        val started = await { shadowOf(app).nextStartedActivity }
        assertEquals("org.example.notes", started.component?.packageName)
    }

    @Test fun aDownloadIsConfirmedFirstAndTheCardThenFollowsItsTask() {
        val detail = open("org.example.weather")
        assertEquals(AppAction.INSTALL, detail.action())
        detail.handleIntent(DownloadClick)
        // Waits until a download is pending and the view model is no longer busy, so the
        // confirmation can be dismissed.
        await { detail.uiState.value.pendingDownload?.takeIf { !detail.uiState.value.isBusy } }
        detail.handleIntent(DismissDownload)
        assertNull(detail.uiState.value.pendingDownload)
        // Dismissing the pending download leaves no task behind.
        assertEquals(emptyList<Any>(), graph.installReporter.downloadTasks.value)
        detail.handleIntent(DownloadClick)
        await { detail.uiState.value.pendingDownload }
        detail.handleIntent(Refresh)
        // The confirmed download is a task of the app, and the card shows that task (also to a page
        // opened afterwards) for whatever phase the download is in.
        for (viewModel in listOf(detail, open("org.example.weather"))) {
            await {
                val task = graph.installReporter.downloadTasks.value.singleOrNull { it.artifact.packageName == "org.example.weather" }
                val card = viewModel.uiState.value.app?.model
                // READY_TO_INSTALL expects INSTALL_DOWNLOADED; any other phase expects VIEW_TASK.
                val expected = if (task?.phase == TaskPhase.READY_TO_INSTALL) AppAction.INSTALL_DOWNLOADED else AppAction.VIEW_TASK
                // Progress is downloaded over expected bytes as a Float: 512 of 2048 gives 0.25,
                // and the card must show exactly that.
                val progress = task?.let { (it.downloadedBytes.toDouble() / it.artifact.expectedBytes).toFloat() }
                // Stays null until the card matches the task's current phase and progress, so the
                // wait covers a task that changes while it runs.
                card?.takeIf { task != null && it.primaryAction == expected && it.progress == progress }
            }
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            StandInServer.start()
        }
    }
}
