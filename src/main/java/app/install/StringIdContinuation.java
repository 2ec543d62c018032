/*
 * Resume point for InstallCoordinator.awaitInstallState with a session, a name and an index.
 * Resuming re-enters awaitInstallState with a null first argument and itself.
 */
package app.install;

import p7.ContinuationImpl;

public final class StringIdContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public r8.a_2 session; public String name; public int index;
    public StringIdContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // For example, state 2 becomes -2147483646.
        state |= Integer.MIN_VALUE;
        return owner.awaitInstallState(null, this);
    }
}
