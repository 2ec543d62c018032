/*
 * Resume point for DownloadCoordinator.resumeWaitingNetwork with a saved Iterator. On resumption
 * it stores the value, flags state and calls resumeWaitingNetwork again with itself.
 */
package app.install;

import java.util.Iterator;

import p7.ContinuationImpl;

public final class IterateContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public Iterator iterator;
    public IterateContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is set, so state 0 becomes Integer.MIN_VALUE.
        state |= Integer.MIN_VALUE;
        return owner.resumeWaitingNetwork(this);
    }
}
