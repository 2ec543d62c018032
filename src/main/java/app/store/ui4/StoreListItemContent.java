/*
 * Supplies the item content for two lazy lists chosen by kind. Kind 0 shows the screenshot at the
 * given index, with a click that reports that index through ClickDispatcher. Other kinds show a
 * StoreCardItem with two actions built by CardActionDispatcher. Both kinds derive change flags for
 * the scope and index, skip through R() when nothing changed, and keep their callbacks in the
 * composer. The callbacks are rebuilt only when the target, index or item changes.
 */
package app.store.ui4;

import app.store.StoreCardItem;
import app.store.StoreCardModel;
import app.store.model.StoreScreenshot;
import app.store.ui3.StoreCardActions;

import i5.RequestMapper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import u0.e0_2;

import w.n1_2;

public final class StoreListItemContent implements Function4 {
    public final int kind;
    public final List items;
    public final Function1 target;

    public StoreListItemContent(List list, Function1 function1, int i) {
        this.kind = i;
        this.items = list;
        this.target = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                y.c_2 lazyItemScope = (y.c_2) obj;
                int index = ((Number) obj2).intValue();
                e0_2 composer = (e0_2) obj3;
                int bits = ((Number) obj4).intValue();
                // Compose change flags for the scope and the index.
                int flags;
                // Bits 1 and 2 describe the scope. If the caller left both clear, composer.f picks
                // 4 (changed) or 2 (unchanged).
                if ((bits & 6) == 0) {
                    flags = (composer.f(lazyItemScope) ? 4 : 2) | bits;
                } else {
                    flags = bits;
                }
                // Bits 4 and 5 do the same for the index: 32 means changed and 16 unchanged.
                if ((bits & 48) == 0) {
                    flags |= composer.d(index) ? 32 : 16;
                }
                // 147 masks bits 0, 1, 4 and 7. A result of 146 (scope unchanged, index unchanged,
                // bit 7 set, bit 0 clear) skips to R().
                if (composer.O(flags & 1, (flags & 147) != 146)) {
                    StoreScreenshot storeScreenshot = (StoreScreenshot) this.items.get(index);
                    composer.W(2087790846);
                    String item = storeScreenshot.url;
                    String altText = storeScreenshot.altText;
                    k1.o_2 modifier = n1_2.b(n1_2.i(340), 212);
                    Function1 target = this.target;
                    // The index counts as changed if its bits equal 32, or if composer.d(index)
                    // reports a change. That call happens only when bits 4 and 5 are both clear or
                    // bit 6 is set. For example, (flags & 0x70) = 0 gives 0 ^ 0x30 = 48 > 32, so
                    // d(index) is asked. A value of 0x10 gives 32 and counts as unchanged without
                    // asking.
                    boolean changed = composer.f(target) | !((((flags & 0x70) ^ 0x30) <= 32 || !composer.d(index)) && (flags & 0x30) != 32);
                    Object action0 = composer.L();
                    // An empty slot holds u0.j_2.a and always gets a new ClickDispatcher. Later
                    // passes reuse the stored one unless the target or index changed.
                    if (changed || action0 == u0.j_2.a) {
                        action0 = new ClickDispatcher(target, index);
                        composer.g0(action0);
                    }
                    RequestMapper.g(item, altText, q.k_2.g(modifier, false, null, (Function0) action0, 15), composer, 0);
                    // p(false) closes the group opened by W(2087790846).
                    composer.p(false);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            default:
                z.i_2 itemScope = (z.i_2) obj;
                int index2 = ((Number) obj2).intValue();
                e0_2 composer2 = (e0_2) obj3;
                int bits2 = ((Number) obj4).intValue();
                int flags2;
                if ((bits2 & 6) == 0) {
                    flags2 = (composer2.f(itemScope) ? 4 : 2) | bits2;
                } else {
                    flags2 = bits2;
                }
                if ((bits2 & 48) == 0) {
                    flags2 |= composer2.d(index2) ? 32 : 16;
                }
                if (composer2.O(flags2 & 1, (flags2 & 147) != 146)) {
                    StoreCardItem storeCardItem = (StoreCardItem) this.items.get(index2);
                    composer2.W(1365714332);
                    StoreCardModel block = storeCardItem.model;
                    Function1 target2 = this.target;
                    // Both card actions are keyed on the target and the item itself, and each has
                    // its own slot. A different StoreCardItem at this index therefore rebuilds
                    // both: kind 0 goes into the first slot and kind 1 into the second.
                    boolean changed2 = composer2.f(target2) | composer2.f(storeCardItem);
                    Object primaryAction = composer2.L();
                    u0.c_2 empty = u0.j_2.a;
                    if (changed2 || primaryAction == empty) {
                        primaryAction = new CardActionDispatcher(target2, storeCardItem, 0);
                        composer2.g0(primaryAction);
                    }
                    Function0 action0 = (Function0) primaryAction;
                    boolean changed3 = composer2.f(target2) | composer2.f(storeCardItem);
                    Object secondaryAction = composer2.L();
                    if (changed3 || secondaryAction == empty) {
                        secondaryAction = new CardActionDispatcher(target2, storeCardItem, 1);
                        composer2.g0(secondaryAction);
                    }
                    Function0 action02 = (Function0) secondaryAction;
                    RequestMapper.e(block, new StoreCardActions(action0, action02), composer2, 48);
                    composer2.p(false);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
        }
    }
}
