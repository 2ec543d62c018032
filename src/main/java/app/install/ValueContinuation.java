/*
 * Resume point for DownloadCoordinator.fetchItem that keeps a DownloadTask and one untyped value
 * named first. Resuming stores the value and calls fetchItem with null and itself.
 */
package app.install;

import app.store.model.DownloadTask;
import p7.ContinuationImpl;

public final class ValueContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public DownloadTask task; public Object first;
    public ValueContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.fetchItem(null, this);
    }
}
