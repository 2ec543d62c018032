/*
 * Resume point for InstallCoordinator.failTask that also keeps an ErrorCode. Resuming reruns
 * failTask with null arguments and this object.
 */
package app.install;

import app.error.ErrorCode;
import o7.CoroutineSingletons;
import p7.ContinuationImpl;

public final class FinishContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public ErrorCode error;
    public FinishContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        // failTask's own return value is reported, either its result or the suspended marker.
        return owner.failTask(null, null, this);
    }
}
