/*
 * Resume point for DownloadCoordinator.resumeActive that keeps an Iterator between steps. Resuming
 * stores the incoming value and calls resumeActive again with itself.
 */
package app.install;

import java.util.Iterator;

import p7.ContinuationImpl;

public final class IteratorStepContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public Iterator iterator;
    public IteratorStepContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // For example, state 1 becomes -2147483647 here.
        state |= Integer.MIN_VALUE;
        return owner.resumeActive(this);
    }
}
