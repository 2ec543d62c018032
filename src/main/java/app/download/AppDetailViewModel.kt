/*
 * Holds the state of one app's detail screen and turns screen events into state changes. Events
 * arrive through handleIntent, which switches the current package and then starts a load through
 * reloadPackages or a download through startDownload, each as a job in viewModelScope. updateState
 * merges loadedDetail, installedPackage and the matching unfinished task from downloads into a card
 * and publishes it on uiState. uiStateFlow exposes that state read-only.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CatalogRepository
import app.catalog.PackageRepository
import app.coroutines.DownloadController
import app.catalog.AppInstaller
import app.store.StoreCardInput
import app.store.StoreLoadState
import app.store.model.InstalledPackageSnapshot
import app.store.model.OfficialIdentity
import app.store.model.StoreDetail
import app.store.model.StoreDevice
import app.store2.CloseScreenshot
import app.store2.DetailEvent
import app.store2.DetailState
import app.store2.DismissDownload
import app.store2.DownloadClick
import app.store2.LoadDetail
import app.store2.Refresh
import app.store2.Reload
import app.store2.SharedEvent
import app.store2.ViewScreenshot
import app.store2.copy
import app.ui.CardMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.zendezo.DownloadFlow

class AppDetailViewModel(
    val repository: CatalogRepository,
    val packages: PackageRepository,
    val downloads: DownloadController,
    val installer: AppInstaller,
    val device: StoreDevice,
) : ViewModel() {
    // Package name of the store app itself
    val ownPackageName = "com.jaltaza.wappstore.android"
    val uiState = MutableStateFlow(DetailState())
    val uiStateFlow = uiState.asStateFlow()
    /**
     * Buffered, so sends do not suspend until the buffer fills; receiveAsFlow hands each event to
     * only one collector.
     */
    val intentChannel = Channel<SharedEvent>(Channel.BUFFERED)
    val intentFlow = intentChannel.receiveAsFlow()
    /**
     * Current app id; null until the first LoadDetail, and most methods return early while it is
     * null.
     */
    var packageName: String? = null
    var installedPackage: InstalledPackageSnapshot? = null
    var loadedDetail: StoreDetail? = null
    /**
     * Kept so that a new load, or a switch to another app, can cancel the running one first.
     */
    var loadJob: Job? = null
    var pendingResult: Any? = emptyList<Any>()

    init {
        viewModelScope.launch {
            downloads.downloadTasks.collect { updateState() }
        }
    }

    /**
     * Needs packageName, a loaded detail with an app, and that app's packageName; if any is
     * missing it returns without touching state. The fetched snapshot is stored in installedPackage and
     * then republished through updateState.
     */
    suspend fun fetchDetails() {
        val pkg = packageName ?: return
        val detail = loadedDetail ?: return
        val app = detail.app ?: return
        val identity = OfficialIdentity(app.appId, app.packageName ?: return)
        installedPackage = packages.fetchItem(identity)
        updateState()
    }

    fun startDownload(askBattery: Boolean) {
        val detail = loadedDetail ?: return
        val app = detail.app ?: return
        // The busy flag stops a second download while one is being started, so two quick
        // DownloadClick events start only one job.
        if (uiState.value.isBusy) return
        uiState.update { it.copy(isBusy = true, pendingDownload = null) }
        // Republished before the job starts so the card shows the busy flag at once.
        updateState()
        viewModelScope.launch {
            StartDownloadJob(
                askBattery,
                this@AppDetailViewModel,
                app,
                0,
            )
        }
    }

    fun handleIntent(intent: DetailEvent) {
        when (intent) {
            is LoadDetail -> {
                // Same app again: the data already on screen is kept and only reloaded.
                if (intent.appId == packageName) {
                    reloadPackages()
                    return
                }
                // The old load is cancelled and every per-app field is cleared so that results or
                // state from the previous app cannot reach the new one.
                loadJob?.cancel()
                packageName = intent.appId
                loadedDetail = null
                installedPackage = null
                uiState.value = DetailState()
                reloadPackages()
            }

            is Reload -> reloadPackages()
            is Refresh -> startDownload(askBattery = false)
            is DownloadClick -> startDownload(askBattery = true)
            is DismissDownload -> uiState.update { it.copy(pendingDownload = null) }
            is ViewScreenshot -> {
                val size = uiState.value.screenshots.size
                // The index must lie within the current list; with 3 screenshots, indexes 0 to 2
                // are accepted and 3 or -1 is ignored.
                if (intent.index in 0 until size) {
                    uiState.update { it.copy(focusedScreenshot = intent.index) }
                }
            }

            is CloseScreenshot -> uiState.update { it.copy(focusedScreenshot = null) }
        }
    }

    fun updateState() {
        val detail = loadedDetail ?: return
        val pkg = packageName ?: return
        val app = detail.app
        // Only a task for this package that has not finished counts; if every such task has
        // finished, the card gets no download task.
        var status = downloads.downloadTasks.value.firstOrNull { task ->
            task.artifact.packageName == pkg && !task.isFinished()
        }
        val mapped = CardMapper.map(StoreCardInput(
            detail.app,
            installedPackage,
            status,
            null,
            uiState.value.isBusy,
            app?.packageName == ownPackageName,
        ))
        // Every successful update marks the screen as content and ends any refresh.
        uiState.update {
            it.copy(
                status = StoreLoadState.CONTENT,
                app = mapped,
                description = detail.description,
                releaseNotes = detail.releaseNotes,
                screenshots = detail.screenshots,
                minSdk = app?.release?.minSdk,
                fullVersion = app?.release?.fullVersion,
                isRefreshing = false
            )
        }
    }

    fun reloadPackages() {
        val pkg = packageName ?: return
        loadJob?.cancel()
        // isRefreshing is true only when a detail is already shown, which tells a refresh apart
        // from a first load; the failure flag of an earlier attempt is cleared.
        uiState.update { it.copy(isRefreshing = loadedDetail != null, failure = null) }
        loadJob = viewModelScope.launch {
            DownloadFlow(
                this@AppDetailViewModel,
                pkg,
                9,
            )
        }
    }
}
