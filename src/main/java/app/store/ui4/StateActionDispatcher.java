/*
 * Wraps a DetailState and a Function1 target into a two-argument callback that renders one detail
 * section chosen by kind. Each branch passes the state, target and composer to a StoreScreensKt
 * renderer, with u0.p_2.A(1) as the last argument.
 */
package app.store.ui4;

import app.store2.DetailState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import u0.e0_2;

public final class StateActionDispatcher implements Function2 {
    public final int kind;
    public final DetailState state;
    public final Function1 target;

    public StateActionDispatcher(DetailState detailState, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.state = detailState;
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
                StoreScreensKt.renderStore(this.state, this.target, composer, u0.p_2.A(1));
                break;
            case 1:
                StoreScreensKt.renderTopBar(this.state, this.target, composer, u0.p_2.A(1));
                break;
            // Kind 2 and every kind above it render the banner, so only kinds 0 and 1 pick other
            // sections.
            case 2:
                StoreScreensKt.renderBanner(this.state, this.target, composer, u0.p_2.A(1));
                break;
            default:
                StoreScreensKt.renderBanner(this.state, this.target, composer, u0.p_2.A(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
