/*
 * Resume point for ApiClient.requestSync that keeps a name between steps. Resuming stores the
 * value, flags state and calls requestSync with null and itself.
 */
package app.install;

import app.net.ApiClient;
import p7.ContinuationImpl;

public final class NameLookupContinuation extends ContinuationImpl {
    public final ApiClient owner;
    public Object result; public int state;
    public String name;
    public NameLookupContinuation(ApiClient owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.requestSync(null, this);
    }
}
