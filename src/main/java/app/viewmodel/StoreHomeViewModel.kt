/*
 * The home tab's view model, which StoreScreens.java's home page builds from the store graph and
 * drives: the page collects uiState (a HomeState) and effects (the root's shared events) and sends
 * the card, category, search, paging and dialog callbacks to onIntent, and a refresh each time the
 * screen resumes.
 *
 * The catalog is loaded for the query the state describes (buildRequest: the category's types and
 * the search text as the keyword). Each new load gets a new requestVersion, and results of an older
 * one are dropped. The loading itself is PollingLoader's (app/download/PollingLoader.kt: the cached
 * answer first while nothing is shown, then the server's page 1, which the catalog repository
 * checks and caches) and PageLoader's (the next page, "load more"); they call back applyResult,
 * mapStores, loadPages and applyFailure here. A query the catalog rules refuse
 * (CatalogRepository.validateRequest, e.g. a keyword over 60 code points) is never sent: it shows
 * the empty state. When the server fails while the cached catalog is shown, the catalog stays with
 * the offline flag; with nothing to show, the failure is the page's error state.
 *
 * Cards are mapped by CardMapper from the apps, their installed packages and the download tasks,
 * and follow the task list. A card's primary action asks to confirm an install or update (the
 * pending download); the confirm enqueues the download through the app actions
 * (AppInstaller.startDownload), and the card then follows the task. Other actions run as the app
 * actions decide (AppInstaller.resolveAction): open launches the app, "view download" shows it on
 * the updates tab, an install that lacks the permission asks for it, a package to check goes to
 * the root's install request. Failures of an action are sent as NotifyFailure.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.AppInstaller
import app.catalog.CatalogRepository
import app.catalog.PackageRepository
import app.coroutines.DownloadController
import app.download.PageLoader
import app.download.PollingLoader
import app.error.DownloadException
import app.error.ErrorCode
import app.store.AppCategory
import app.store.StoreCardInput
import app.store.StoreCardItem
import app.store.StoreLoadState
import app.store.model.AppAction
import app.store.model.CatalogQuery
import app.store.model.DownloadTask
import app.store.model.ExternalInstall
import app.store.model.InstalledPackageSnapshot
import app.store.model.OfficialIdentity
import app.store.model.OpenPackage
import app.store.model.StoreApp
import app.store.model.StoreCatalog
import app.store.model.StoreDevice
import app.store2.CategorySelected
import app.store2.ErrorEvent
import app.store2.HomeConfirm
import app.store2.HomeDismiss
import app.store2.HomeEvent
import app.store2.HomePrimary
import app.store2.HomeRefresh
import app.store2.HomeState
import app.store2.InstallRequest
import app.store2.LoadMore
import app.store2.NotifyFailure
import app.store2.OpenDetail
import app.store2.Refresh
import app.store2.SearchQuery
import app.store2.SharedEvent
import app.store2.UpdateEvent
import app.store2.cards
import app.store2.copy
import app.ui.CardMapper
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreHomeViewModel(
    val repository: CatalogRepository,
    val installer: AppInstaller,
    val downloads: DownloadController,
    val packages: PackageRepository,
    val device: StoreDevice,
) : ViewModel() {
    /** The search text starts empty (not null), so the header shows its search field at once. */
    val uiState = MutableStateFlow(
        HomeState(
            StoreLoadState.LOADING, "", AppCategory.ALL, null, emptyList<StoreCardItem>(), false, false, false,
            false, null, null, null,
        )
    )

    /** Buffered, so a send does not wait for the page to collect; each event reaches one collector. */
    private val effectChannel = Channel<SharedEvent>(Channel.BUFFERED)
    val effects: Flow<SharedEvent> = effectChannel.receiveAsFlow()

    /** The apps of every page loaded for the current query, in the server's order. */
    var storeItems: List<StoreApp> = emptyList()

    /** The last page applied; its page, revision and hasMore decide the next page's request. */
    var lastResult: StoreCatalog? = null

    /** Bumped by every new load; the loaders drop a result whose version is no longer this one. */
    var requestVersion: Long = 0L

    /** Whether the apps shown come from the cache, not yet confirmed by the server. */
    private var fromCache = false

    /** How many pages the list held; a refresh fetches them all again (loadPages). */
    private var pagesShown = 1

    /** The installed packages of storeItems, by package name, as mapStores last looked them up. */
    private var installed: Map<String, InstalledPackageSnapshot> = emptyMap()

    private var loadJob: Job? = null
    private var pageJob: Job? = null

    init {
        // The cards follow the download tasks: a new task, a phase or the progress re-maps them.
        viewModelScope.launch {
            downloads.downloadTasks.collect { publishCards() }
        }
    }

    fun onIntent(intent: HomeEvent) {
        when (intent) {
            HomeRefresh -> load(delayFirst = false)
            is SearchQuery -> {
                if (intent.text == uiState.value.searchText) return
                uiState.update { it.copy(searchText = intent.text) }
                // Typing waits a moment (PollingLoader's delay), and every key starts over.
                newQuery(delayFirst = true)
            }
            is CategorySelected -> {
                if (intent.category == uiState.value.category) return
                uiState.update { it.copy(category = intent.category) }
                newQuery(delayFirst = false)
            }
            LoadMore -> loadMore()
            // The root opens the detail of the app an ErrorEvent names (EventHandler), which the
            // detail page asks the server for by its package name.
            is OpenDetail -> {
                val app = storeItems.firstOrNull { it.appId == intent.appId } ?: return
                send(ErrorEvent(app.packageName))
            }
            is HomePrimary -> runPrimary(intent.appId)
            HomeConfirm -> {
                val app = uiState.value.pendingDownload ?: return
                uiState.update { it.copy(pendingDownload = null) }
                runBusy(app) { installer.startDownload(app) }
            }
            HomeDismiss -> uiState.update { it.copy(pendingDownload = null) }
            else -> throw IllegalArgumentException("Unknown home intent $intent")
        }
    }

    /** Page 1 of the current query: the category's types, the search text, the default page size. */
    fun buildRequest(): CatalogQuery {
        val state = uiState.value
        return CatalogQuery(device, state.category.types, state.searchText ?: "", 1, PAGE_SIZE, null)
    }

    /** Takes a catalog answer (from the cache when fromCache) as the apps of the current query. */
    fun applyResult(catalog: StoreCatalog, fromCache: Boolean) {
        storeItems = catalog.apps
        lastResult = catalog
        this.fromCache = fromCache
    }

    /**
     * Looks up the installed packages of the apps and publishes them: content or empty, paging,
     * and, for the server's answer, the end of the refresh, of an offline state and of a failure.
     * A cached answer keeps the refresh going until the server answers.
     */
    suspend fun mapStores() {
        val apps = storeItems
        installed = packages.fetchAll(apps.map { OfficialIdentity(it.appId, it.packageName) })
            .associateBy { it.packageName }
        val last = lastResult ?: return
        if (!fromCache) pagesShown = maxOf(pagesShown, last.page)
        uiState.update {
            it.copy(
                status = if (apps.isEmpty()) StoreLoadState.EMPTY else StoreLoadState.CONTENT,
                hasMore = last.hasMore,
                isRefreshing = fromCache,
                isOffline = fromCache && it.isOffline,
                failure = if (fromCache) it.failure else null,
            )
        }
        publishCards()
    }

    /**
     * After a refresh's page 1, the further pages the list held before are fetched again, one after
     * another, so a refresh keeps what the user had paged through; it stops at the first failure.
     */
    suspend fun loadPages(version: Long) {
        while (version == requestVersion) {
            val last = lastResult ?: return
            if (!last.hasMore || last.page >= pagesShown) return
            uiState.update { it.copy(isLoadingMore = true) }
            PageLoader(this, last, version).run()
            if (lastResult === last) return
        }
    }

    /**
     * A failed load of the current version: with apps on screen they stay, offline when they came
     * from the cache, and the failure is shown beside them; with none, the page shows the error.
     */
    fun applyFailure(kind: ErrorCode, version: Long) {
        if (version != requestVersion) return
        uiState.update {
            if (storeItems.isEmpty()) {
                it.copy(
                    status = StoreLoadState.ERROR, featured = null, apps = emptyList(), isRefreshing = false,
                    isOffline = false, hasMore = false, failure = kind,
                )
            } else {
                it.copy(isRefreshing = false, isOffline = fromCache, failure = kind)
            }
        }
    }

    /** A new query drops the apps of the old one, so the cache is read for the new one first. */
    private fun newQuery(delayFirst: Boolean) {
        storeItems = emptyList()
        lastResult = null
        fromCache = false
        pagesShown = 1
        load(delayFirst)
    }

    private fun load(delayFirst: Boolean) {
        val version = ++requestVersion
        loadJob?.cancel()
        pageJob?.cancel()
        val request = buildRequest()
        val refused = try {
            CatalogRepository.validateRequest(request)
            false
        } catch (e: IllegalArgumentException) {
            true
        }
        if (refused) {
            // Nothing can match a query the store refuses, and it is not sent.
            storeItems = emptyList()
            lastResult = null
            fromCache = false
            uiState.update {
                it.copy(
                    status = StoreLoadState.EMPTY, featured = null, apps = emptyList(), isRefreshing = false,
                    isOffline = false, isLoadingMore = false, hasMore = false, failure = null,
                )
            }
            return
        }
        // Cards already on screen stay while they refresh; otherwise the page shows loading.
        uiState.update {
            if (it.status == StoreLoadState.CONTENT || it.status == StoreLoadState.EMPTY) {
                it.copy(isRefreshing = true, isLoadingMore = false, failure = null)
            } else {
                it.copy(status = StoreLoadState.LOADING, isLoadingMore = false, failure = null)
            }
        }
        loadJob = viewModelScope.launch {
            PollingLoader(delayFirst, this@StoreHomeViewModel, request, version).run()
        }
    }

    private fun loadMore() {
        val last = lastResult ?: return
        if (!last.hasMore || uiState.value.isLoadingMore) return
        uiState.update { it.copy(isLoadingMore = true, failure = null) }
        val version = requestVersion
        pageJob = viewModelScope.launch {
            PageLoader(this@StoreHomeViewModel, last, version).run()
        }
    }

    /** The cards of storeItems and the featured card (the first featured app), once a page is in. */
    private fun publishCards() {
        if (lastResult == null) return
        val tasks = downloads.downloadTasks.value
        val busyAppId = uiState.value.busyAppId
        val cards = storeItems.map { card(it, tasks, busyAppId) }
        val featuredId = storeItems.firstOrNull { it.isFeatured }?.appId
        uiState.update { state ->
            state.copy(apps = cards, featured = cards.firstOrNull { it.appId == featuredId })
        }
    }

    private fun card(app: StoreApp, tasks: List<DownloadTask>, busyAppId: String?): StoreCardItem {
        val task = tasks.firstOrNull { it.artifact.packageName == app.packageName && !it.isFinished }
        return CardMapper.map(
            StoreCardInput(
                app, installed[app.packageName], task, null, app.appId == busyAppId,
                app.packageName == installer.ownPackageName,
            )
        )
    }

    /** An install or update is confirmed first; any other action runs at once. */
    private fun runPrimary(appId: String) {
        val app = storeItems.firstOrNull { it.appId == appId } ?: return
        val action = uiState.value.cards.firstOrNull { it.appId == appId }?.model?.primaryAction
        if (action == AppAction.INSTALL || action == AppAction.UPDATE) {
            uiState.update { it.copy(pendingDownload = app) }
            return
        }
        runBusy(app) {
            when (val result = installer.resolveAction(app)) {
                // A downloaded package that could not be installed lacks the install permission.
                is OpenPackage ->
                    if (action == AppAction.INSTALL_DOWNLOADED) send(Refresh) else packages.launchPackage(result.identity)
                is ExternalInstall -> send(InstallRequest(result.app))
                // A started download, install or a finished one: the card follows the task.
                else -> if (action == AppAction.VIEW_TASK) send(UpdateEvent(app.appId))
            }
        }
    }

    /** Runs one app's action with its card busy; one action at a time. */
    private fun runBusy(app: StoreApp, action: suspend () -> Unit) {
        if (uiState.value.busyAppId != null) return
        uiState.update { it.copy(busyAppId = app.appId) }
        publishCards()
        viewModelScope.launch {
            try {
                action()
            } catch (e: CancellationException) {
                throw e
            } catch (e: DownloadException) {
                send(NotifyFailure(e.code))
            } catch (e: IOException) {
                send(NotifyFailure(ErrorCode.STORAGE))
            } finally {
                uiState.update { it.copy(busyAppId = null) }
                publishCards()
            }
        }
    }


    private fun send(event: SharedEvent) {
        viewModelScope.launch { effectChannel.send(event) }
    }

    companion object {
        /** The catalog query's default page size. */
        const val PAGE_SIZE = 20
    }
}
