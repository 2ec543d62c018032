/*
 * Resume point for InstallCoordinator.cancelSessionsFor that keeps an Iterator and the current
 * InstallAttempt. Resuming re-enters cancelSessionsFor with a null first argument and itself.
 */
package app.install;

import java.util.Iterator;

import app.store.model.InstallAttempt;
import p7.ContinuationImpl;

public final class ItemContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    /**
     * Both fields are public, so the owner can read and replace them between steps.
     */
    public Iterator iterator; public InstallAttempt session;
    public ItemContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.cancelSessionsFor(null, this);
    }
}
