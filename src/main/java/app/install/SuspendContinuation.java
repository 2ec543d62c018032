/*
 * Resume point for ApiClient.handleResult with only result and state. Resuming stores the value,
 * sets the top bit of state and calls handleResult with null and itself.
 */
package app.install;

import app.net.ApiClient;
import p7.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final ApiClient owner;
    public Object result; public int state;
    public SuspendContinuation(ApiClient owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.handleResult(null, this);
    }
}
