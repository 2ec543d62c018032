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
    public final CatalogRepository theme;
    public final AppDetailsRepository config;
    public final AppInstaller scope;
    public final SettingsRepository dispatcher;
    public final StorageManager analytics;
    public final PackageRepository coroutineScope;
    public final DownloadController repository;
    public final DownloadCoordinator preferences;
    public final InstallCoordinator downloads;
    public final InstallManager cache;
    public final StoreDevice session;
    public final ApiConfig clock;
    // The names other readers use for some of the services above, and the failure events the root
    // screen shows.
    public final InstallCoordinator installCoordinator;
    public final InstallManager pendingConfirmations;
    public final InstallManager pendingIntents;
    public final AppInstaller packages;
    public final DownloadRepository events = new DownloadRepository();
    public final FailureEvents published = new FailureEvents();

    /**
     * Fields are set once here and are not null-checked. StoreGraph keeps Object's equals and
     * hashCode, so two graphs are equal only when they are the same instance.
     */
    public StoreGraph(CatalogRepository theme, AppDetailsRepository config, AppInstaller scope, SettingsRepository dispatcher, StorageManager analytics, PackageRepository coroutineScope, DownloadController repository, DownloadCoordinator preferences, InstallCoordinator downloads, InstallManager cache, StoreDevice session, ApiConfig clock) {
        this.theme = theme;
        this.config = config;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.analytics = analytics;
        this.coroutineScope = coroutineScope;
        this.repository = repository;
        this.preferences = preferences;
        this.downloads = downloads;
        this.cache = cache;
        this.session = session;
        this.clock = clock;
        this.installCoordinator = downloads;
        this.pendingConfirmations = cache;
        this.pendingIntents = cache;
        this.packages = scope;
    }
}
