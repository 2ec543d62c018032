/*
 * Collects a flow by forwarding each value to the callback currently held in state. state is read
 * on every emit, so a later update of the callback takes effect for the next value.
 */
package app.catalog;

import androidx.lifecycle.Lifecycle;

import app.store2.SharedEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

import u0.u0_2;

public final class StateCollector implements FlowCollector {
    public final int kind;
    public final u0_2 state;

    public StateCollector(u0_2 state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Kind 0 forwards the SharedEvent to the stored suspending Function2. It returns
                // COROUTINE_SUSPENDED when that call suspends, and Unit otherwise.
                Object objInvoke = ((Function2) this.state.getValue()).invoke((SharedEvent) obj, continuation);
                return objInvoke == CoroutineSingletons.COROUTINE_SUSPENDED ? objInvoke : Unit.INSTANCE;
            default:
                // Other kinds run the stored Function0 only when the lifecycle state is RESUMED;
                // every other state is ignored.
                if (((Lifecycle.State) obj) == Lifecycle.State.RESUMED) {
                    ((Function0) this.state.getValue()).invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
