/*
 * Resume point for InstallCoordinator.getAttempt. Its public fields stay with the call, and on
 * resumption it re-enters getAttempt with itself as the continuation.
 */
package app.install;

import p7.ContinuationImpl;

public final class StringStateContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public String key; public String value;
    public StringStateContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is set, so state 1 becomes -2147483647.
        state |= Integer.MIN_VALUE;
        return owner.getAttempt(null, this);
    }
}
