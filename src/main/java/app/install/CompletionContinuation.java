/*
 * Resume point for DownloadController.runOnTask that holds one z7.q_2 between steps. Resuming
 * stores the value, sets state's top bit and calls runOnTask with two nulls and itself.
 */
package app.install;

import app.coroutines.DownloadController;
import p7.ContinuationImpl;

public final class CompletionContinuation extends ContinuationImpl {
    public final DownloadController owner;
    public Object result; public int state;
    public z7.q_2 holder;
    public CompletionContinuation(DownloadController owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.runOnTask(null, null, this);
    }
}
