/*
 * Resume point for ApiClient.checkStatus that saves no locals. Resumption records the value, sets
 * state's sign bit and re-enters checkStatus with null and this object.
 */
package app.install;

import app.net.ApiClient;
import p7.ContinuationImpl;

public final class ReadyContinuation extends ContinuationImpl {
    public final ApiClient owner;
    public Object result; public int state;
    public ReadyContinuation(ApiClient owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.checkStatus(null, this);
    }
}
