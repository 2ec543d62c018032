/*
 * Resume point for InstallCoordinator.cancelStaleSessions. It holds a session, an Iterator, the
 * current item, and index, count and total counters; resuming calls cancelStaleSessions with only
 * this object.
 */
package app.install;

import java.util.Iterator;

import p7.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result;
    public r8.a_2 session;
    public Iterator iterator;
    public int index;
    public int count;
    public int total;
    public int state;
    public Object item;

    public ListContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is added without touching the lower 31 bits.
        state |= Integer.MIN_VALUE;
        return owner.cancelStaleSessions(this);
    }
}
