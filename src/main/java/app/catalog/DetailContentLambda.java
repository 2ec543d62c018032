/*
 * Draws a screen for one detailId with the shared graph and page actions, chosen by kind. Kinds 0
 * and 1 draw StoreDetailScreen, and any other kind draws StoreUpdatesScreen.
 */
package app.catalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import u0.e0_2;

public final class DetailContentLambda implements Function2 {
    public final int kind;
    public final StoreGraph graph;
    public final PageActions actions;
    public final String detailId;

    /**
     * Used by PageContent for the open detail. Kind 0 is the only branch that consults O before
     * drawing.
     */
    public DetailContentLambda(StoreGraph storeGraph, String str, PageActions pageActions) {
        this.kind = 0;
        this.graph = storeGraph;
        this.actions = pageActions;
        this.detailId = str;
    }

    /**
     * i is not stored; i2 becomes kind.
     */
    public DetailContentLambda(StoreGraph storeGraph, String str, PageActions pageActions, int i, int i2) {
        this.kind = i2;
        this.graph = storeGraph;
        this.detailId = str;
        this.actions = pageActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        e0_2 composer = (e0_2) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0: {
                int flags = changed;
                // Draws with flags 0 only when O accepts the low bit and the low-two-bits-not-2
                // test; otherwise R is called.
                if (composer.O(flags & 1, (flags & 3) != 2)) {
                    StoreScreens.StoreDetailScreen(this.graph, this.detailId, this.actions, composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // getClass only forces a null check on the boxed argument, throwing
                // NullPointerException if it is null. Flags then come from u0.p_2.A(1) instead of
                // that value.
                changed.getClass();
                int flags = u0.p_2.A(1);
                StoreScreens.StoreDetailScreen(this.graph, this.detailId, this.actions, composer, flags);
                break;
            }
            default: {
                changed.getClass();
                int flags = u0.p_2.A(1);
                StoreScreens.StoreUpdatesScreen(this.graph, this.detailId, this.actions, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
