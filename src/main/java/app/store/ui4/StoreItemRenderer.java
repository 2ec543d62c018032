/*
 * Acts as six small callbacks chosen by kind. Kind 0 calls d1_2.c, kind 1 shows the store_offline
 * text and kind 2 shows the empty state. Kind 3 emits a block sized from its scope. Kind 4 and the
 * default measure one child with padding on one axis and report the size without that padding.
 * Each item callback checks its change bits with composer.O and calls composer.R instead of
 * emitting when the check fails.
 */
package app.store.ui4;

import com.jaltaza.wappstore.android.R;

import app.store.util.StoreUtilsKt;
import app.ui.components.ComponentsKt;

import h2.g1_2;
import h2.r0_2;
import h2.u0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import r0.d1_2;
import r0.y2_2;

import r1.v_2;

import u0.e0_2;

import w.n1_2;

public final class StoreItemRenderer implements Function3 {
    public final int kind;

    public StoreItemRenderer(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                z.i_2 itemScope = (z.i_2) obj;
                e0_2 composer = (e0_2) obj2;
                int intValue = (Integer) obj3;
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                // (intValue & 17) != 16 is false only when bit 4 is set and bit 0 is clear. For
                // example, 16 skips to R(), while 0 or 17 lets the content run.
                if (composer.O(intValue & 1, (intValue & 17) != 16)) {
                    d1_2.c(n1_2.a, t6.c_2.k, 0L, 0, 0.0f, composer, 6);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            case 1:
                z.i_2 itemScope2 = (z.i_2) obj;
                e0_2 composer2 = (e0_2) obj2;
                int intValue2 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(itemScope2, "$this$item");
                if (composer2.O(intValue2 & 1, (intValue2 & 17) != 16)) {
                    y2_2.b(StoreUtilsKt.getStringResource(R.string.store_offline, composer2), null, t6.c_2.e, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262138);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
            case 2:
                z.i_2 itemScope3 = (z.i_2) obj;
                e0_2 composer3 = (e0_2) obj2;
                int intValue3 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(itemScope3, "$this$item");
                if (composer3.O(intValue3 & 1, (intValue3 & 17) != 16)) {
                    ComponentsKt.EmptyState(StoreUtilsKt.getStringResource(R.string.store_empty_title, composer3), StoreUtilsKt.getStringResource(R.string.store_empty_description, composer3), composer3, 0);
                } else {
                    composer3.R();
                }
                return Unit.INSTANCE;
            case 3:
                r.c_2 scope = (r.c_2) obj;
                e0_2 composer4 = (e0_2) obj2;
                int intValue4 = (Integer) obj3;
                // When the caller set neither bit 1 nor bit 2, composer.f is asked about the
                // scope: 4 means it changed, 2 means it did not.
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer4.f(scope) ? 4 : 2;
                }
                // With mask 19, a value of exactly 18 (scope unchanged, bit 4 set, bit 0 clear)
                // skips emission.
                if (composer4.O(intValue4 & 1, (intValue4 & 19) != 18)) {
                    w.m_2.a(q.k_2.d(n1_2.b(w.b_2.t(k1.l_2.b, 0.0f, r.e_2.l, 1).d(n1_2.a), r.e_2.k), scope.c, v_2.b), composer4, 0);
                } else {
                    composer4.R();
                }
                return Unit.INSTANCE;
            case 4:
                u0_2 lazyList = (u0_2) obj;
                r0_2 layout = (r0_2) obj2;
                g3.a_2 it = (g3.a_2) obj3;
                // P turns s0.b_2.a into an int i, and padding is twice that value.
                int i = lazyList.P(s0.b_2.a);
                long constraints = it.a;
                int padding = i * 2;
                // The child is measured against constraints adjusted by g3.b_2.i with padding as
                // the first amount. The reported first dimension then subtracts padding again,
                // while e passes through. With i = 8 and a measured d of 200, the result is 200 -
                // 16 = 184.
                g1_2 measured = layout.e(g3.b_2.i(constraints, padding, 0));
                int i2 = measured.e;
                int i3 = measured.d - padding;
                s0.a_2 placeBlock = new s0.a_2(i, 1, measured);
                return lazyList.d0(i3, i2, k7.u_2.d, placeBlock);
            default:
                u0_2 lazyList2 = (u0_2) obj;
                r0_2 layout2 = (r0_2) obj2;
                g3.a_2 it2 = (g3.a_2) obj3;
                // Mirrors kind 4 on the other axis. Padding comes from s0.b_2.b, goes to g3.b_2.i
                // as the second amount and is subtracted from e. The place block gets 0 instead of
                // 1.
                int i4 = lazyList2.P(s0.b_2.b);
                long constraints2 = it2.a;
                int padding2 = i4 * 2;
                g1_2 measured2 = layout2.e(g3.b_2.i(constraints2, 0, padding2));
                int i5 = measured2.e - padding2;
                int i6 = measured2.d;
                s0.a_2 placeBlock2 = new s0.a_2(i4, 0, measured2);
                return lazyList2.d0(i6, i5, k7.u_2.d, placeBlock2);
        }
    }
}
