/*
 * Composable lambda that always renders StoreUtilsKt.DownloadProgress for the held
 * AppUpdateRowModel, whatever the variant, because both switch branches make the same call.
 */
package app.store.ui3;

import app.store.AppUpdateRowModel;
import app.store.util.StoreUtilsKt;

import functions.ComposeLambda2;

import lang.Unit;

import runtime.Composer;
import runtime.Updater;

public final class StoreStateContent implements ComposeLambda2 {
    public final AppUpdateRowModel state;
    public final int variant;

    public StoreStateContent(AppUpdateRowModel state, int flags, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                {
                    // Both branches ignore the caller's changed value and pass
                    // updateChangedFlags(1), so DownloadProgress always receives the same flag
                    // value.
                    int flags = Updater.updateChangedFlags(1);
                    StoreUtilsKt.DownloadProgress(state, composer, flags);
                    break;
                }
            default:
                {
                    int flags = Updater.updateChangedFlags(1);
                    StoreUtilsKt.DownloadProgress(state, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
