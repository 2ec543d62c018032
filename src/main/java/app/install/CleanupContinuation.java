/*
 * Resume point for DownloadCoordinator.updateStatus that saves nothing beyond result and state.
 * Resumption calls updateStatus with two nulls and this object.
 */
package app.install;

import p7.ContinuationImpl;

public final class CleanupContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public CleanupContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.updateStatus(null, null, this);
    }
}
