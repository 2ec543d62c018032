/*
 * Resume point for InstallCoordinator.getInstallStatus that keeps a session, a name and an index.
 * Resuming re-enters getInstallStatus with null plus this object.
 */
package app.install;

import p7.ContinuationImpl;

public final class NameContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public r8.a_2 session;
    public String name; public int index;
    public NameContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The lower bits survive, so state 3 becomes -2147483645.
        state |= Integer.MIN_VALUE;
        return owner.getInstallStatus(null, this);
    }
}
