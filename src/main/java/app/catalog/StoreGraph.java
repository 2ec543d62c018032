/*
 * Bundles the store's services into one object that is passed to screens, StateFactory and
 * ReadyState, in the order AppInitializer builds them; clock is an ApiConfig.
 */
package app.catalog;

import app.config.ApiConfig;
import app.coroutines.DownloadController;
import app.install.DownloadCoordinator;
import app.install.InstallCoordinator;
import app.download.DownloadRepository;
import app.ui.store.FailureEvents;
import app.store.model.StoreDevice;

import install.InstallManager;

// 依赖图。
public final class StoreGraph {
    public final CatalogRepository catalogRepository;
    public final AppDetailsRepository appDetails;
    public final AppInstaller installer;
    public final SettingsRepository settings;
    public final StorageManager storage;
    public final PackageRepository packages;
    public final DownloadController installReporter;
    public final DownloadCoordinator updates;
    public final InstallCoordinator installCoordinator;
    public final InstallManager installManager;
    public final StoreDevice device;
    public final ApiConfig appConfig;
    // The failure events the root screen shows.
    public final DownloadRepository events = new DownloadRepository();
    public final FailureEvents published = new FailureEvents();

    /**
     * Fields are set once here and are not null-checked. StoreGraph keeps Object's equals and
     * hashCode, so two graphs are equal only when they are the same instance.
     */
    public StoreGraph(CatalogRepository catalogRepository, AppDetailsRepository appDetails, AppInstaller installer, SettingsRepository settings, StorageManager storage, PackageRepository packages, DownloadController installReporter, DownloadCoordinator updates, InstallCoordinator installCoordinator, InstallManager installManager, StoreDevice device, ApiConfig appConfig) {
        this.catalogRepository = catalogRepository;
        this.appDetails = appDetails;
        this.installer = installer;
        this.settings = settings;
        this.storage = storage;
        this.packages = packages;
        this.installReporter = installReporter;
        this.updates = updates;
        this.installCoordinator = installCoordinator;
        this.installManager = installManager;
        this.device = device;
        this.appConfig = appConfig;
    }
}
