/*
 * Resume point for ApiClient.resolveSelection that keeps an OfficialIdentity and a StoreApp.
 * Resuming re-enters resolveSelection with a null first argument and itself.
 */
package app.install;

import app.net.ApiClient;
import app.store.model.OfficialIdentity;
import app.store.model.StoreApp;
import p7.ContinuationImpl;

public final class VersionContinuation extends ContinuationImpl {
    public final ApiClient owner;
    public Object result; public int state;
    public OfficialIdentity source; public StoreApp version;
    public VersionContinuation(ApiClient owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The lower bits are kept, so state 3 becomes -2147483645.
        state |= Integer.MIN_VALUE;
        return owner.resolveSelection(null, this);
    }
}
