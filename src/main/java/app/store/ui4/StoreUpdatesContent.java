/*
 * Renders two parts of the updates screen from one UpdatesState and one onCheckUpdates callback,
 * chosen by kind. Kind 0 draws a header with the title, a summary line and a check-for-updates
 * button. Every other kind draws the body, which shows a checking message, an empty state with a
 * go-to-store button, or nothing. Both branches open a layout node, emit children and close it
 * with composer.p(true), and each conditional child is wrapped in a W and p(false) pair on every
 * path. The button callbacks wrap onCheckUpdates in an ActionDispatcher that is reused until the
 * callback changes.
 */
package app.store.ui4;

import app.store.AppUpdateRowModel;
import app.store.model.UpdateResult;
import app.store.util.StoreUtilsKt;
import app.store2.UpdatesState;
import app.ui.components.CommunityButtonModel;
import app.ui.components.ComponentsKt;
import app.ui.theme.StoreColors;

import com.jaltaza.wappstore.android.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import r0.c3_2;
import r0.d3_2;
import r0.y2_2;

import u0.e0_2;
import u0.h1_2;

import u2.n0_2;

import w.n1_2;
import w.o0_2;

public final class StoreUpdatesContent implements y7.f_2 {
    public final int kind;
    public final UpdatesState state;
    public final y7.c_2 onCheckUpdates;

    public StoreUpdatesContent(UpdatesState state, y7.c_2 onCheckUpdates, int i) {
        this.kind = i;
        this.state = state;
        this.onCheckUpdates = onCheckUpdates;
    }

    @Override
    public final Object e(Object t1, Object t2, Object t3) {
        switch (this.kind) {
            case 0: {
                o0_2 flowRow = (o0_2) t1;
                e0_2 composer = (e0_2) t2;
                int changed = (Integer) t3;
                // Fills the bits under mask 6 when the caller left them empty: 4 if
                // composer.f(flowRow) reports true, 2 otherwise. With changed = 0 and f false,
                // changed becomes 2; 2 & 0x13 is 2, not 18, so O gets true as its second argument.
                if ((changed & 6) == 0) {
                    changed |= composer.f(flowRow) ? 4 : 2;
                }
                if (composer.O(changed & 1, (changed & 0x13) != 18)) {
                    k1.o_2 rowModifier = flowRow.a();
                    w.u_2 measurePolicy = w.s_2.a(w.i_2.g(6), k1.b_2.o, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    h1_2 localMap = composer.l();
                    k1.o_2 modifier = k1.a_2.c(rowModifier, composer);
                    j2.e_2 factory = j2.f_2.b;
                    // Node setup must keep this order. Z() opens the node, then k(factory) runs
                    // when composer.S is set and j0() otherwise, and then the measure policy,
                    // local map, key hash and modifier are stored under the j2.f_2 keys.
                    composer.Z();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    u0.p_2.z(measurePolicy, composer, j2.f_2.f);
                    u0.p_2.z(localMap, composer, j2.f_2.e);
                    u0.p_2.z(keyHash, composer, j2.f_2.g);
                    u0.p_2.v(composer, j2.f_2.h);
                    u0.p_2.z(modifier, composer, j2.f_2.d);
                    String title = StoreUtilsKt.getStringResource(R.string.store_updates_title, composer);
                    n0_2 titleStyle = ((c3_2) composer.j(d3_2.a)).f;
                    y2_2.b(title, null, 0L, 0L, y2.j_2.i, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
                    UpdatesState updatesState = state;
                    List updates = updatesState.rows;
                    // Rows with an available update or a running task
                    int updateCount;
                    // For rows UPDATE_AVAILABLE, UP_TO_DATE with a taskId, and UP_TO_DATE without
                    // one, the count is 2. ArithmeticException is thrown if the count wraps past
                    // Integer.MAX_VALUE.
                    if (updates != null && updates.isEmpty()) {
                        updateCount = 0;
                    } else {
                        Iterator iterator = updates.iterator();
                        updateCount = 0;
                        while (iterator.hasNext()) {
                            AppUpdateRowModel row = (AppUpdateRowModel) iterator.next();
                            if ((row.result == UpdateResult.UPDATE_AVAILABLE || row.taskId != null) && ++updateCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    String summary;
                    pickSummary: {
                        // Checking takes priority over the count, so a running check shows the
                        // checking text even when rows have updates.
                        if (updatesState.isChecking) {
                            composer.W(2070739869);
                            summary = StoreUtilsKt.getStringResource(R.string.store_checking, composer);
                            composer.p(false);
                        } else if (updateCount > 0) {
                            composer.W(2070742217);
                            summary = StoreUtilsKt.getFormattedStringResource(R.string.store_updates_count, new Object[]{updateCount}, composer);
                            composer.p(false);
                        } else {
                            allLatest: {
                                // Reached only with a count of 0 and no check running. A non-empty
                                // list whose rows are all UP_TO_DATE gives the all-latest text,
                                // while an empty list, or any row with another result, falls
                                // through to the generic summary.
                                if (!updates.isEmpty()) {
                                    if (!updates.isEmpty()) {
                                        Iterator iterator = updates.iterator();
                                        while (iterator.hasNext()) {
                                            if (((AppUpdateRowModel) iterator.next()).result != UpdateResult.UP_TO_DATE) {
                                                break allLatest;
                                            }
                                        }
                                    }
                                    composer.W(2070748039);
                                    summary = StoreUtilsKt.getStringResource(R.string.store_updates_all_latest, composer);
                                    composer.p(false);
                                    break pickSummary;
                                }
                            }
                            composer.W(2070750532);
                            summary = StoreUtilsKt.getStringResource(R.string.store_updates_summary, composer);
                            composer.p(false);
                        }
                    }
                    y2_2.b(summary, null, StoreColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    // Closes the node opened by Z() above, so the check button emitted next sits
                    // outside the title-and-summary node.
                    composer.p(true);
                    // The button receives isChecking as its third argument, following the same
                    // flag that chose the checking summary.
                    CommunityButtonModel communityButtonModel = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_check_updates, composer), false, updatesState.isChecking, 0.0F, 0L, null,
                            1018);
                    y7.c_2 function1 = onCheckUpdates;
                    boolean callbackChanged = composer.f(function1);
                    Object action = composer.L();
                    // The tag-20 ActionDispatcher is stored through g0 and read back by L() on
                    // later calls. It is rebuilt only when composer.f reports that onCheckUpdates
                    // changed or nothing is stored yet, so the button otherwise keeps the same
                    // action object.
                    if (callbackChanged || action == u0.j_2.a) {
                        action = new ActionDispatcher(function1, 20);
                        composer.g0(action);
                    }
                    ComponentsKt.FilledActionButton(communityButtonModel, (y7.a_2) action, null, composer, 0, 4);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                e0_2 composer = (e0_2) t2;
                int changed = (Integer) t3;
                // Same gate as the header: when composer.O returns false, nothing is emitted and
                // composer.R() runs.
                if (composer.O(changed & 1, (changed & 0x11) != 16)) {
                    k1.o_2 paddedModifier = w.b_2.r(n1_2.a, 32);
                    w.u_2 measurePolicy = w.s_2.a(w.i_2.g(16), k1.b_2.o, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    h1_2 localMap = composer.l();
                    k1.o_2 modifier = k1.a_2.c(paddedModifier, composer);
                    j2.e_2 factory = j2.f_2.b;
                    // Opens the body column with the same node setup order as the header; p(true)
                    // closes it after the three-way choice.
                    composer.Z();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    u0.p_2.z(measurePolicy, composer, j2.f_2.f);
                    u0.p_2.z(localMap, composer, j2.f_2.e);
                    u0.p_2.z(keyHash, composer, j2.f_2.g);
                    u0.p_2.v(composer, j2.f_2.h);
                    u0.p_2.z(modifier, composer, j2.f_2.d);
                    UpdatesState updatesState = state;
                    // Exactly one group is opened and closed here. It holds the checking text, or
                    // the empty state when lastCheck is null, or nothing when lastCheck is set and
                    // no check is running.
                    if (updatesState.isChecking) {
                        composer.W(1045229609);
                        y2_2.b(StoreUtilsKt.getStringResource(R.string.store_checking, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false,
                                0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    } else if (updatesState.lastCheck == null) {
                        composer.W(1045384330);
                        ComponentsKt.EmptyState(StoreUtilsKt.getStringResource(R.string.store_updates_empty, composer),
                                StoreUtilsKt.getStringResource(R.string.store_updates_empty_description, composer), composer, 0);
                        CommunityButtonModel communityButtonModel = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_go_to_store, composer), false, false, 0.0F, 0L,
                                null, 1022);
                        y7.c_2 function1 = onCheckUpdates;
                        boolean callbackChanged = composer.f(function1);
                        Object action = composer.L();
                        // Built with tag 21 rather than 20, and reused under the same change check
                        // as the header button.
                        if (callbackChanged || action == u0.j_2.a) {
                            action = new ActionDispatcher(function1, 21);
                            composer.g0(action);
                        }
                        ComponentsKt.ActionButton(communityButtonModel, (y7.a_2) action, null, composer, 0, 4);
                        composer.p(false);
                    } else {
                        composer.W(1045918646);
                        composer.p(false);
                    }
                    composer.p(true);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
