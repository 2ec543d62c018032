/*
 * Resume point for InstallCoordinator.cleanupAttempt that keeps a DownloadTask, an InstallAttempt
 * and two int counters. On resumption it re-enters cleanupAttempt with a null first argument and
 * itself.
 */
package app.install;

import app.store.model.DownloadTask;
import app.store.model.InstallAttempt;
import p7.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public DownloadTask task; public int index; public InstallAttempt session; public int count;
    public SessionContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit leaves the lower bits unchanged.
        state |= Integer.MIN_VALUE;
        return owner.cleanupAttempt(null, this);
    }
}
