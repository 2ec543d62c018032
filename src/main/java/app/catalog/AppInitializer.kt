/*
 * Builds the store's whole object graph in one suspending pass and returns the StoreGraph that
 * bundles it. The pass covers the device and client identity, the HTTP API stack, preferences, the
 * task store, package file storage, the install and update coordinators, and the catalog
 * repositories. Each object is built after the objects it receives, and the task store is loaded
 * and the package directory exists before the coordinators are created. Before returning, it
 * registers a default network callback and asks for a version code refresh.
 */
package app.catalog

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.config.ApiConfig
import app.coroutines.TaskFileResolver
import app.coroutines.StoreApiService
import app.coroutines.StorePreferences
import app.coroutines.StoreRepository
import app.coroutines.TaskStore
import app.install.DownloadCoordinator
import app.install.InstallCoordinator
import install.InstallManager
import app.net.ApiClient
import app.net.ApiEndpoint
import app.net.ClientInfo
import app.net.ClientInfoInterceptor
import app.net.HttpClients
import net.zendezo.RangeResponseValidator
import app.net.ServerConfig
import app.store.model.StoreDevice
import app.analytics.Analytics
import app.coroutines.DownloadController
import app.work.WorkScheduler
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class AppInitializer(
    private val appCtx: Context,
    private val scope: CoroutineScope
) {
    suspend fun initialize(): StoreGraph {
        val ioDispatcher = Dispatchers.IO
        // Duplicate ABIs are dropped while first-seen order is kept: [arm64-v8a, armeabi-v7a,
        // arm64-v8a] becomes [arm64-v8a, armeabi-v7a].
        val device = StoreDevice(Build.VERSION.SDK_INT, Build.SUPPORTED_ABIS.toSet().toList())
        val installation = ClientInstallation(
            appCtx.getSharedPreferences("client_installation", Context.MODE_PRIVATE)
        )
        // This runs on the IO dispatcher so the SharedPreferences access happens off the caller's
        // thread.
        val installationId = withContext(ioDispatcher) { installation.getOrCreateId() }
        // Blank brand or model strings are reported as "unknown" instead of empty.
        val clientInfo = ClientInfo(
            packageName = appCtx.packageName,
            installationId = installationId,
            manufacturer = Build.BRAND.ifBlank { "unknown" },
            model = Build.MODEL.ifBlank { "unknown" }
        )
        val connectivityManager = appCtx.getSystemService(ConnectivityManager::class.java)
        val appConfig = ApiConfig()
        val serverConfig = ServerConfig("https://store.example")
        // Base URL must end with exactly one slash
        val endpoint = ApiEndpoint(
            ClientInfoInterceptor(clientInfo),
            (serverConfig.baseUrl.trim().trimEnd('/') + "/").toHttpUrl(),
            serverConfig.httpClient,
            serverConfig.json
        )
        val apiClient = ApiClient(endpoint, appConfig)
        val apiService = StoreApiService(apiClient)
        val storeRepository = StoreRepository(apiClient, apiService)
        val preferences = StorePreferences(
            PreferenceDataStoreFactory.create(scope = scope) {
                appCtx.preferencesDataStoreFile("settings")
            }
        )
        val versionCodeProvider = WorkScheduler(appCtx, preferences)
        val taskStore = TaskStore(appCtx, ioDispatcher)
        // The task store is loaded on its own dispatcher before InstallCoordinator and
        // UpdateCoordinator receive it.
        withContext(taskStore.dispatcher) { taskStore.load() }
        val packageDir = File(appCtx.filesDir, "packages")
        val packageFiles = TaskFileResolver(packageDir)
        // The directory is created if it is absent. If it is neither an existing directory nor
        // creatable, initialization fails with IOException and no graph is returned.
        if (!packageDir.isDirectory && !packageDir.mkdirs()) throw IOException("Package directory unavailable")
        val packages = PackageRepository(appCtx, ioDispatcher, Dispatchers.Main.immediate)
        val installedApps = InstalledApps(appCtx.packageManager, ioDispatcher)
        val downloads = InstallManager(appCtx, packageFiles, ioDispatcher)
        val installs = InstallCoordinator(
            taskStore, taskStore, storeRepository, packages, installedApps, packageFiles, downloads, device
        )
        val fetcher = RangeResponseValidator(
            HttpClients.shared().newBuilder()
                .followSslRedirects(false)
                .build()
        )
        // This throws NullPointerException if the system returned no ConnectivityManager; the
        // network callback registration below also relies on this value.
        val networkPolicy = NetworkPolicy(connectivityManager!!, preferences)
        val updates = DownloadCoordinator(
            taskStore, storeRepository, fetcher, installedApps, packageFiles, networkPolicy,
            UpdateNotifier(appCtx), device, ioDispatcher
        )
        // The update coordinator is initialized before installs are restored, and only after both
        // coordinators exist.
        updates.resumeActive()
        installs.restore()
        val catalogRepository = CatalogRepository(
            CatalogSource(apiClient, apiService),
            CatalogCache(File(appCtx.cacheDir, "catalog"), ioDispatcher),
            Analytics()
        )
        val installReporter = DownloadController(storeRepository, taskStore, device, versionCodeProvider)
        val appDetails = AppDetailsRepository(catalogRepository, packages, storeRepository)
        val installer = AppInstaller(packages, installReporter, installs, appCtx.packageName)
        val settings = SettingsRepository(preferences, versionCodeProvider)
        val storage = StorageManager(StorageCleaner(packageFiles, taskStore, ioDispatcher))
        val graph = StoreGraph(
            catalogRepository, appDetails, installer, settings, storage, packages,
            installReporter, updates, installs, downloads, device, appConfig
        )
        val networkMonitor = NetworkMonitor(connectivityManager, versionCodeProvider)
        // compareAndSet lets only the first caller flip the flag from false to true, so this
        // monitor's callback is never registered twice.
        if (networkMonitor.registered.compareAndSet(false, true)) {
            connectivityManager.registerDefaultNetworkCallback(networkMonitor.callback)
        }
        versionCodeProvider.refresh(false)
        return graph
    }
}
