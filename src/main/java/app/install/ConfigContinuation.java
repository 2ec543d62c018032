/*
 * Resume point for InstallCoordinator.enqueueRequest that carries a session, an InstallReply and
 * an index. On resumption it calls enqueueRequest again with a null request and itself.
 */
package app.install;

import app.store.model.InstallReply;
import p7.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public r8.a_2 session; public InstallReply config; public int index;
    public ConfigContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is set, so state 0 becomes Integer.MIN_VALUE.
        state |= Integer.MIN_VALUE;
        return owner.enqueueRequest(null, this);
    }
}
