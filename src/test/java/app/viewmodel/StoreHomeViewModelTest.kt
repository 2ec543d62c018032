package app.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.catalog.CatalogCache
import app.catalog.CatalogRepository
import app.catalog.CatalogSource
import app.config.ApiConfig
import app.coroutines.StoreApiService
import app.net.ApiClient
import app.net.ApiEndpoint
import app.net.ClientInfo
import app.net.ClientInfoInterceptor
import app.net.HttpClients
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.error.ErrorCode
import app.store.StoreLoadState
import app.store.model.AppAction
import app.store2.HomeConfirm
import app.store2.HomeDismiss
import app.store2.HomePrimary
import app.store2.HomeRefresh
import app.store2.LoadMore
import app.store2.SearchQuery
import app.store2.cards
import app.testing.PagedCatalog
import app.testing.StandInServer
import com.jaltaza.wappstore.android.app.StoreApplication
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreHomeViewModelTest {
    /** Runs the main looper, its clock going with the real one, until [value] gives a result. */
    private fun <T : Any> await(value: () -> T?): T {
        // The 30-second limit is checked after each poll, so a result that shows up in the last
        // round still counts.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // The looper's clock moves 10 ms per round and the thread sleeps 10 ms, which keeps
            // delayed main-thread work in step with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<StoreApplication>()

    /** The home view model as the home page builds it from the application's graph, with its catalog repository. */
    private fun model(repository: CatalogRepository? = null): StoreHomeViewModel {
        val start = app.graph
        // Polling isCompleted while the looper runs means the runBlocking await below finds the
        // graph already done.
        await { start.isCompleted.takeIf { it } }
        val graph = runBlocking { start.await() }
        // Only the repository can differ from the graph's. The installer, reporter, packages and
        // device always come from the graph.
        return StoreHomeViewModel(repository ?: graph.catalogRepository, graph.installer, graph.installReporter, graph.packages, graph.device)
    }

    /** The catalog repository as AppInitializer builds it, against [baseUrl], on the application's catalog cache. */
    private fun repository(baseUrl: String): CatalogRepository {
        val client = ClientInfo(app.packageName, UUID.randomUUID().toString(), "test", "test")
        val api = ApiClient(
            ApiEndpoint(ClientInfoInterceptor(client), baseUrl.toHttpUrl(), HttpClients.shared(), Json { ignoreUnknownKeys = true }),
            ApiConfig(),
        )
        return CatalogRepository(
            CatalogSource(api, StoreApiService(api)), CatalogCache(File(app.cacheDir, "catalog"), Dispatchers.IO), Analytics(),
        )
    }

    /**
     * Content counts as loaded only once no refresh is running, so a page shown during a refresh
     * is not taken as the result.
     */
    private fun StoreHomeViewModel.loaded() = await { uiState.value.takeIf { it.status == StoreLoadState.CONTENT && !it.isRefreshing } }

    @Test fun whenTheServerFailsTheCachedCatalogIsShownOffline() {
        val online = model().apply { onIntent(HomeRefresh) }
        val names = online.loaded().cards.map { it.model.displayName }
        // The same app against a server that is gone: the cache of the same query answers.
        val offline = model(repository("https://localhost:1/")).apply { onIntent(HomeRefresh) }
        // Port 1 on localhost has no server, so the refresh fails. The wait is for that failure,
        // and the state must still be content, flagged offline, with the same names in the same
        // order.
        val state = await { offline.uiState.value.takeIf { it.failure != null } }
        assertEquals(StoreLoadState.CONTENT, state.status)
        assertTrue(state.isOffline)
        assertEquals(names, state.cards.map { it.model.displayName })
    }

    @Test fun aKeywordOverSixtyCodePointsNeverReachesTheServer() {
        val connections = AtomicInteger()
        val server = ServerSocket(0)
        // Each accepted connection is counted and closed at once, so any attempt to reach the
        // server shows up without being answered.
        Thread { while (true) server.accept().use { connections.incrementAndGet() } }.apply { isDaemon = true }.start()
        val home = model(repository("https://localhost:${server.localPort}/"))
        home.onIntent(SearchQuery("a".repeat(61)))
        // Half a second gives a request that must not happen the time to be made before the count
        // is checked.
        Thread.sleep(500)
        // A keyword of 61 chars leaves the view model EMPTY with no connection made.
        assertEquals(StoreLoadState.EMPTY, await { home.uiState.value }.status)
        assertEquals(0, connections.get())
        // Sixty code points pass, though they take 120 chars.
        home.onIntent(SearchQuery("\uD83D\uDE00".repeat(60)))
        await { connections.get().takeIf { it > 0 } }
    }

    @Test fun aCatalogChangedBetweenPagesIsRefusedAndThePageKept() {
        val home = model(repository(PagedCatalog.start())).apply { onIntent(HomeRefresh) }
        // PagedCatalog serves 24 apps plus the store entry, so the first page holds 20 cards and
        // more remain.
        assertEquals(20, home.loaded().cards.size)
        // A new revision written before LoadMore means the second page comes from a different
        // catalog than the first.
        PagedCatalog.write("rev-paged-2")
        home.onIntent(LoadMore)
        // The wait needs both the failure and the end of loading more, so the asserts see the
        // settled state.
        val state = await { home.uiState.value.takeIf { it.failure != null && !it.isLoadingMore } }
        assertEquals(ErrorCode.REVISION_CHANGED, state.failure)
        assertEquals(20, state.cards.size)
    }

    @Test fun anInstallIsConfirmedBeforeItsDownloadIsQueued() {
        val home = model().apply { onIntent(HomeRefresh) }
        // The task list is taken before any intent, so the test can show it stays empty until the
        // confirmation.
        val tasks = home.downloads.downloadTasks
        val notes = home.loaded().cards.first { it.model.displayName == "Pocket Notes" }
        assertEquals(AppAction.INSTALL, notes.model.primaryAction)
        // The first primary action only sets pendingDownload. HomeDismiss clears it without
        // queuing any task.
        home.onIntent(HomePrimary(notes.appId))
        assertEquals(notes.appId, home.uiState.value.pendingDownload?.appId)
        home.onIntent(HomeDismiss)
        assertNull(home.uiState.value.pendingDownload)
        assertTrue(tasks.value.isEmpty())
        home.onIntent(HomePrimary(notes.appId))
        home.onIntent(HomeConfirm)
        // The card follows the queued task.
        await { home.uiState.value.cards.first { it.appId == notes.appId }.model.progress }
        assertEquals(notes.appId, tasks.value.single().artifact.appId)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            System.setProperty("store.base.url", StandInServer.start())
        }
    }
}
