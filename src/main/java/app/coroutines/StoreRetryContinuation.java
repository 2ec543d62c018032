/*
 * Carries the suspended state of StoreCatalogHandler.retry; on resume it saves the result, sets
 * the sign bit of label and re-enters retry with null arguments and itself as the continuation.
 */
package app.coroutines;

import app.background.StoreCatalogHandler;

public final class StoreRetryContinuation extends p7.c_2 {

    public Object result;

    public int label;

    public final StoreCatalogHandler handler;

    public StoreRetryContinuation(StoreCatalogHandler storeCatalogHandler, p7.c_2 continuation) {
        super(continuation);
        this.handler = storeCatalogHandler;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.retry(null, null, this);
    }
}
