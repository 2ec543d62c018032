/*
 * Composable lambda holding two callbacks, which variant 0 passes to CompareUtilsKt.ActionButtons
 * and every other variant to StoreScreens.showPermissionDialog, in the same order. The caller's
 * changed value is not forwarded; both calls receive updateChangedFlags(1).
 */
package app.store.ui3;

import app.catalog.StoreScreens;

import app.tls.CompareUtilsKt;

import functions.Action0;
import functions.ComposeLambda2;

import lang.Unit;

import runtime.Composer;
import runtime.Updater;

public final class StoreActionRow implements ComposeLambda2 {
    public final Action0 onPrimaryAction;
    public final Action0 onSecondaryAction;
    public final int variant;

    /**
     * flags is accepted, but only the variant and the two callbacks are stored.
     */
    public StoreActionRow(Action0 onPrimaryAction, Action0 onSecondaryAction, int flags, int variant) {
        this.variant = variant;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only 0 selects ActionButtons; any other value, not just 1, opens the permission dialog
        // with the same two callbacks.
        switch (variant) {
            case 0:
                {
                    int flags = Updater.updateChangedFlags(1);
                    CompareUtilsKt.ActionButtons(onPrimaryAction, onSecondaryAction, composer, flags);
                    break;
                }
            default:
                {
                    int flags = Updater.updateChangedFlags(1);
                    StoreScreens.showPermissionDialog(onPrimaryAction, onSecondaryAction, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
