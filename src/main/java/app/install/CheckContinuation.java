/*
 * Resume point for DownloadCoordinator.retryFetch that keeps a DownloadTask, its DownloadTicket
 * and an index. Resuming re-enters retryFetch with two null arguments and itself.
 */
package app.install;

import app.store.model.DownloadTask;
import app.store.model.DownloadTicket;
import p7.ContinuationImpl;

public final class CheckContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public DownloadTask task; public DownloadTicket meta; public int index;
    public CheckContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit changes, so state 1 becomes -2147483647.
        state |= Integer.MIN_VALUE;
        return owner.retryFetch(null, null, this);
    }
}
