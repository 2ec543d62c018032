/*
 * Wraps a HomeState and a target into a two-argument callback. Kind 0 renders the card and any
 * other kind renders the content, both through StoreScreensKt, always with u0.p_2.A(1) as the last
 * argument.
 */
package app.store.ui4;

import app.store2.HomeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import u0.e0_2;

public final class StateEventDispatcher implements Function2 {
    public final int kind;
    public final HomeState state;
    public final Function1 target;

    public StateEventDispatcher(HomeState homeState, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.state = homeState;
        this.target = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the e0_2 composer and the second a Number, or the casts throw
        // ClassCastException.
        e0_2 composer = (e0_2) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                StoreScreensKt.renderCard(this.state, this.target, composer, u0.p_2.A(1));
                break;
            default:
                StoreScreensKt.renderContent(this.state, this.target, composer, u0.p_2.A(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
