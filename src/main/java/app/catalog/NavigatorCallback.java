/*
 * Wraps a StoreViewModel as a no-argument callback that sends SharedEvents.Refresh to handleIntent
 * and returns Unit.
 */
package app.catalog;

import app.download.StoreViewModel;

import app.store2.SharedEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigatorCallback implements Function0 {
    public final int kind;
    public final StoreViewModel viewModel;

    public NavigatorCallback(StoreViewModel storeViewModel, int i) {
        this.kind = i;
        this.viewModel = storeViewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        StoreViewModel storeViewModel = this.viewModel;
        // Both branches send the same Refresh event, so kind does not change the outcome for any
        // int value.
        switch (kind) {
            case 0:
                storeViewModel.handleIntent(SharedEvents.Refresh);
                break;
            default:
                storeViewModel.handleIntent(SharedEvents.Refresh);
                break;
        }
        return Unit.INSTANCE;
    }
}
