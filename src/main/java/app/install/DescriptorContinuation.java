/*
 * Resume point for ApiClient.refreshByName that keeps a descriptor string. Resuming records the
 * value, flags state and re-enters refreshByName with null and itself.
 */
package app.install;

import app.net.ApiClient;
import p7.ContinuationImpl;

public final class DescriptorContinuation extends ContinuationImpl {
    public final ApiClient owner;
    public Object result; public int state;
    public String descriptor;
    public DescriptorContinuation(ApiClient owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // For example, state 1 becomes -2147483647.
        state |= Integer.MIN_VALUE;
        return owner.refreshByName(null, this);
    }
}
