/*
 * Resume state for StoreScreenKt.storePendingIntent. invokeSuspend records result, sets the top
 * bit of state, and calls it again with three null arguments and this continuation.
 */
package app.catalog;

import app.store.model.InstallLaunchLease;
import app.ui.store.StoreScreenKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    /**
     * request and graph are not assigned in this class.
     */
    public InstallLaunchLease request;
    public StoreGraph graph;
    public Object result;
    public int state;

    public SyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return StoreScreenKt.storePendingIntent(null, null, null, this);
    }
}
