/*
 * Resume point for InstallCoordinator.retryPermissionTasks. It keeps a session, an iterator and
 * three int counters as public fields that the owner can read back.
 */
package app.install;

import java.util.Iterator;

import p7.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public r8.a_2 session; public Iterator iterator; public int index; public int total; public int step;
    public IteratorContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is OR-ed in and the lower 31 bits of state stay unchanged.
        state |= Integer.MIN_VALUE;
        return owner.retryPermissionTasks(this);
    }
}
