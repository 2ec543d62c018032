/*
 * Draws one entry of the updates list for a given index. It fetches the row from the captured
 * list, builds the primary and detail actions and renders them with StoreUtilsKt.UpdateRow, then
 * adds a divider. The two actions are UpdateItemAction kinds 0 and 1, each rebuilt only when
 * onClick or the row changes, or when nothing is stored yet.
 */
package app.store.ui4;

import app.store.AppUpdateRowModel;
import app.store.util.StoreUtilsKt;
import app.store2.UpdatesState;
import app.ui.theme.StoreColors;

import kotlin.Unit;

import r0.f1_2;

import u0.e0_2;

import java.util.List;

public final class UpdateListItems implements y7.g_2 {
    public final List updates;
    public final y7.c_2 onClick;
    public final UpdatesState state;

    public UpdateListItems(List list, y7.c_2 function1, UpdatesState updatesState) {
        this.updates = list;
        this.onClick = function1;
        this.state = updatesState;
    }

    @Override
    public final Object n(Object t1, Object t2, Object t3, Object t4) {
        y.c_2 items = (y.c_2) t1;
        int index = ((Number) t2).intValue();
        e0_2 composer = (e0_2) t3;
        int changed = ((Number) t4).intValue();
        int dirty;
        // Mask 6 is filled from composer.f(items) and mask 0x30 from composer.d(index) when the
        // caller left them empty. With changed = 0, f false and d true, dirty is 2 | 32 = 34; 34 &
        // 0x93 is 2, not 146, so O gets true.
        if ((changed & 6) == 0) {
            dirty = (composer.f(items) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            // index must be within the bounds of updates, or get throws IndexOutOfBoundsException.
            AppUpdateRowModel update = (AppUpdateRowModel) this.updates.get(index);
            composer.W(-157390869);
            y7.c_2 function1 = this.onClick;
            // Both checks call composer.f on the same pair, so the primary and detail actions are
            // rebuilt together whenever onClick or the row object changes.
            boolean primaryChanged = composer.f(function1) | composer.f(update);
            Object objL = composer.L();
            u0.c_2 empty = u0.j_2.a;
            if (primaryChanged || objL == empty) {
                objL = new UpdateItemAction(function1, update, 0);
                composer.g0(objL);
            }
            y7.a_2 onPrimary = (y7.a_2) objL;
            boolean detailChanged = composer.f(function1) | composer.f(update);
            Object objL2 = composer.L();
            if (detailChanged || objL2 == empty) {
                objL2 = new UpdateItemAction(function1, update, 1);
                composer.g0(objL2);
            }
            StoreUtilsKt.UpdateRow(update, onPrimary, (y7.a_2) objL2, composer, 0);
            // Divider between rows, not after the last one
            if (index < i9.k_2.y(this.state.rows)) {
                composer.W(-157116985);
                f1_2.c(w.b_2.t(k1.l_2.b, 24, 0.0F, 2), 0.0F, StoreColors.divider, composer, 6);
                composer.p(false);
            } else {
                composer.W(-156896916);
                composer.p(false);
            }
            composer.p(false);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
