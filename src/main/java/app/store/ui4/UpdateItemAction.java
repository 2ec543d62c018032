/*
 * Turns a tap on an update row into an event for that row's app. Kind 0 sends UpdatePrimaryAction
 * with update.appId to onEvent, and any other kind sends OpenUpdateDetail with the same id; a
 * always returns Unit.
 */
package app.store.ui4;

import app.store.AppUpdateRowModel;
import app.store2.OpenUpdateDetail;
import app.store2.UpdatePrimaryAction;

import kotlin.Unit;

public final class UpdateItemAction implements y7.a_2 {
    public final int kind;
    public final y7.c_2 onEvent;
    public final AppUpdateRowModel update;

    public UpdateItemAction(y7.c_2 onEvent, AppUpdateRowModel update, int i) {
        this.kind = i;
        this.onEvent = onEvent;
        this.update = update;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.onEvent.j(new UpdatePrimaryAction(this.update.appId));
                break;
            default:
                this.onEvent.j(new OpenUpdateDetail(this.update.appId));
                break;
        }
        return Unit.INSTANCE;
    }
}
