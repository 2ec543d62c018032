/*
 * Builds the store's root composable content as a chain of lambdas chosen by kind. Kind 0 wraps a
 * kind-1 lambda in AppTheme, kind 1 wraps kind 2 in ContentWrapper, kind 2 passes kind 3 to
 * o2_2.a, and kind 3 draws StoreAppContent. The same StoreApplication is carried down every step.
 * Kinds 0 to 3 build their body only when O accepts the changed bits and call R otherwise; any
 * other kind calls StoreAppContent directly.
 */
package app.catalog;

import com.jaltaza.wappstore.android.app.StoreActivity;
import com.jaltaza.wappstore.android.app.StoreApplication;

import app.store.util.StoreUtilsKt;
import app.theme.AppThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.o2_2;

import u0.e0_2;

import w.n1_2;

public final class StoreContentLambda implements Function2 {
    public final int kind;
    public final StoreApplication application;

    /**
     * i is ignored and kind is always 4, so instances built through this constructor take the
     * default branch of invoke.
     */
    public StoreContentLambda(StoreApplication storeApplication, int i) {
        this.kind = 4;
        this.application = storeApplication;
    }

    /**
     * The byte only tells this signature apart from the two-argument one; here i becomes kind
     * unchanged.
     */
    public StoreContentLambda(StoreApplication storeApplication, int i, byte b) {
        this.kind = i;
        this.application = storeApplication;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        StoreApplication storeApplication = this.application;
        switch (kind) {
            case 0: {
                e0_2 composer = (e0_2) obj;
                int changed = (Integer) obj2;
                int flags = StoreActivity.DEFAULT_FLAGS;
                // O gets the low bit of changed and whether its low two bits differ from 2. For
                // changed = 2 that second argument is false; for 0, 1 or 3 it is true. Cases 1 to
                // 3 repeat the same test.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    AppThemeKt.AppTheme(e1.m_2.d(742423534, new StoreContentLambda(storeApplication, 1, (byte) 0), composer), composer, 6);
                } else {
                    composer.R();
                }
                return unit;
            }
            case 1: {
                e0_2 composer2 = (e0_2) obj;
                int changed = (Integer) obj2;
                int flags = StoreActivity.DEFAULT_FLAGS;
                if (composer2.O(1 & changed, (changed & 3) != 2)) {
                    StoreUtilsKt.ContentWrapper(e1.m_2.d(-69825112, new StoreContentLambda(storeApplication, 2, (byte) 0), composer2), composer2, 6);
                } else {
                    composer2.R();
                }
                return unit;
            }
            case 2: {
                e0_2 composer3 = (e0_2) obj;
                int changed = (Integer) obj2;
                int flags = StoreActivity.DEFAULT_FLAGS;
                if (composer3.O(changed & 1, (changed & 3) != 2)) {
                    o2_2.a(n1_2.b, null, ((r0.i_2) composer3.j(r0.k_2.a)).n, 0L, 0.0f, e1.m_2.d(1059000621, new StoreContentLambda(storeApplication, 3, (byte) 0), composer3), composer3, 12582918, 122);
                } else {
                    composer3.R();
                }
                return unit;
            }
            case 3: {
                e0_2 composer4 = (e0_2) obj;
                int changed = (Integer) obj2;
                int flags = StoreActivity.DEFAULT_FLAGS;
                if (composer4.O(changed & 1, (changed & 3) != 2)) {
                    StoreScreens.StoreAppContent(storeApplication, composer4, 0);
                } else {
                    composer4.R();
                }
                return unit;
            }
            // Covers kind 4 and any other value. The Integer argument is only unboxed, and
            // StoreAppContent gets flags from u0.p_2.A(1) without the O test.
            default: {
                e0_2 composer5 = (e0_2) obj;
                ((Integer) obj2).intValue();
                StoreScreens.StoreAppContent(storeApplication, composer5, u0.p_2.A(1));
                return unit;
            }
        }
    }
}
