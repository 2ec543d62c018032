/*
 * Resume point for DownloadCoordinator.tryFetch that holds a session plus count and index.
 * Resuming records the value, sets state's top bit and calls tryFetch with itself.
 */
package app.install;

import p7.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public r8.a_2 session; public int count; public int index;
    public FlowContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.tryFetch(this);
    }
}
