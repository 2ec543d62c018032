/*
 * Resume point for InstallCoordinator.resolveNextStep. It holds a session, the current
 * DownloadTask, a failures list, a CancellationException, two counters and a retry flag.
 */
package app.install;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import app.store.model.DownloadTask;
import p7.ContinuationImpl;

public final class ProgressContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public r8.a_2 session; public DownloadTask task; public ArrayList failures;
    public CancellationException error; public int index; public int count; public boolean retry;
    public ProgressContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is added, so 2 becomes -2147483646.
        state |= Integer.MIN_VALUE;
        // resolveNextStep receives only this object.
        return owner.resolveNextStep(this);
    }
}
