/*
 * Resume point for StoreCatalogHandler.fetchAppDetail that holds a token string between steps.
 * Resuming stores the value and calls fetchAppDetail again.
 */
package app.install;

import app.background.StoreCatalogHandler;

import p7.ContinuationImpl;

public final class WaitStateContinuation extends ContinuationImpl {
    public final StoreCatalogHandler owner;
    public Object result; public int state;
    public String token;
    public WaitStateContinuation(StoreCatalogHandler owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        // Both leading arguments are null, so this object is the only thing that carries data into
        // the resumed call.
        return owner.fetchAppDetail(null, null, this);
    }
}
