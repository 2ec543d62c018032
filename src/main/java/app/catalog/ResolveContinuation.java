/*
 * Resume state for Resolver.resolve. invokeSuspend records result, sets the top bit of state, and
 * calls resolve again with a null first argument and this continuation.
 */
package app.catalog;

import app.store.ui2.Resolver;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final Resolver resolver;

    public ResolveContinuation(Resolver resolver, Continuation continuation) {
        super(continuation);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.resolver.resolve(null, this);
    }
}
