/*
 * Resume point for StoreCatalogHandler.refresh with no saved locals. Resumption stores the value,
 * sets state's top bit and calls refresh with false and itself.
 */
package app.install;

import app.background.StoreCatalogHandler;

import p7.ContinuationImpl;

public final class BooleanContinuation extends ContinuationImpl {
    public final StoreCatalogHandler owner;
    public Object result; public int state;
    public BooleanContinuation(StoreCatalogHandler owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.refresh(false, this);
    }
}
