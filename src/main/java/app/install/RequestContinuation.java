/*
 * Resume point for InstallCoordinator.runInstallSession that holds a task, an ErrorCode, an index,
 * a z7.u_2 and an extra result slot.
 */
package app.install;

import app.error.ErrorCode;
import app.store.model.DownloadTask;
import p7.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    /**
     * Here the resumed value goes into resultValue. The field named result is a separate slot that
     * invokeSuspend never touches.
     */
    public Object resultValue; public z7.u_2 request; public int state;
    public DownloadTask task; public Object result; public ErrorCode error; public int index;
    public RequestContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.resultValue = $result;
        state |= Integer.MIN_VALUE;
        return owner.runInstallSession(null, this);
    }
}
