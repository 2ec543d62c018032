/*
 * Resume point for TimeSource.delay that keeps a long time value. Resuming re-enters delay with 0
 * and itself, and its constructor accepts any Continuation as completion.
 */
package app.install;

import n7.Continuation;
import p7.ContinuationImpl;

public final class TimeContinuation extends ContinuationImpl {
    public final TimeSource owner;
    public Object result; public int state;
    public long time;
    public TimeContinuation(TimeSource owner, Continuation $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.delay(0L, this);
    }
}
