/*
 * Draws a whole-page screen from the graph and page actions. Both screens get flags from
 * u0.p_2.A(1).
 */
package app.catalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import u0.e0_2;

public final class ActionsContentLambda implements Function2 {
    public final int kind;
    public final StoreGraph graph;
    public final PageActions actions;

    /**
     * i is not stored; only i2 decides which screen is drawn.
     */
    public ActionsContentLambda(StoreGraph storeGraph, PageActions pageActions, int i, int i2) {
        this.kind = i2;
        this.graph = storeGraph;
        this.actions = pageActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        e0_2 composer = (e0_2) obj;
        ((Integer) obj2).getClass();
        // The boxed argument is only null-checked through getClass. Kind 0 draws StoreHomeScreen,
        // and every other kind draws StoreSettingsScreen.
        switch (kind) {
            case 0: {
                int flags = u0.p_2.A(1);
                StoreScreens.StoreHomeScreen(this.graph, this.actions, composer, flags);
                break;
            }
            default: {
                int flags = u0.p_2.A(1);
                StoreScreens.StoreSettingsScreen(this.graph, this.actions, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
