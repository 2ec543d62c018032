/*
 * Bundles the store's services into one object that is passed to screens, StateFactory and
 * ReadyState. The declared types are: theme, config and dispatcher are SharedStore; scope and
 * coroutineScope are ApiClient; analytics is a Dispatcher; clock is an ApiConfig.
 */
package app.catalog;

import app.config.ApiConfig;
import app.coroutines.DownloadController;
import app.data.SharedStore;
import app.dispatch.Dispatcher;
import app.install.DownloadCoordinator;
import app.install.InstallCoordinator;
import app.net.ApiClient;
import app.store.model.StoreDevice;

import install.InstallManager;

// 依赖图。
public final class StoreGraph {
    public final SharedStore theme;
    public final SharedStore config;
    public final ApiClient scope;
    public final SharedStore dispatcher;
    public final Dispatcher analytics;
    public final ApiClient coroutineScope;
    public final DownloadController repository;
    public final DownloadCoordinator preferences;
    public final InstallCoordinator downloads;
    public final InstallManager cache;
    public final StoreDevice session;
    public final ApiConfig clock;

    /**
     * Fields are set once here and are not null-checked. StoreGraph keeps Object's equals and
     * hashCode, so two graphs are equal only when they are the same instance.
     */
    public StoreGraph(SharedStore theme, SharedStore config, ApiClient scope, SharedStore dispatcher, Dispatcher analytics, ApiClient coroutineScope, DownloadController repository, DownloadCoordinator preferences, InstallCoordinator downloads, InstallManager cache, StoreDevice session, ApiConfig clock) {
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
    }
}
