/*
 * Creates a new view model from the StoreGraph on each invoke. Kind 0 gives AppDetailViewModel,
 * kind 1 gives DownloadViewModel, and any other kind gives StoreSettingsViewModel.
 */
package app.catalog;

import app.download.AppDetailViewModel;
import app.download.DownloadViewModel;
import app.viewmodel.StoreSettingsViewModel;

import kotlin.jvm.functions.Function0;

public final class StateFactory implements Function0 {
    public final int kind;
    public final StoreGraph graph;

    public StateFactory(StoreGraph storeGraph, int i) {
        this.kind = i;
        this.graph = storeGraph;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StoreGraph storeGraph = this.graph;
                // Arguments are read from graph fields at call time by their declared names, e.g.
                // theme is a SharedStore and coroutineScope is an ApiClient.
                return new AppDetailViewModel(storeGraph.catalogRepository, storeGraph.packages, storeGraph.installReporter, storeGraph.installer, storeGraph.device);
            case 1:
                StoreGraph storeGraph2 = this.graph;
                return new DownloadViewModel(storeGraph2.appDetails, storeGraph2.installReporter, storeGraph2.installer, storeGraph2.device);
            default:
                StoreGraph storeGraph3 = this.graph;
                return new StoreSettingsViewModel(storeGraph3.settings, storeGraph3.storage, storeGraph3.catalogRepository, storeGraph3.packages, storeGraph3.installer, storeGraph3.device);
        }
    }
}
