/*
 * Resume point for DownloadCoordinator.processQueue with a single saved index. Resuming records
 * the value, sets state's top bit and calls processQueue with itself.
 */
package app.install;

import p7.ContinuationImpl;

public final class SimpleContinuation extends ContinuationImpl {
    public final DownloadCoordinator owner;
    public Object result; public int state;
    public int index;
    public SimpleContinuation(DownloadCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.processQueue(this);
    }
}
