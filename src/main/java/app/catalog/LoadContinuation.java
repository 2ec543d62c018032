/*
 * Resume state for TimeSource.waitForTime. invokeSuspend records result, sets the top bit of
 * state, and calls waitForTime again with this same continuation.
 */
package app.catalog;

import app.install.TimeSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final TimeSource source;

    public LoadContinuation(TimeSource source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.source.waitForTime(this);
    }
}
