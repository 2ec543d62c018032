/*
 * Carries the suspended state of StoreCatalogHandler.read; on resume it saves the value in result,
 * sets the highest bit of label and calls read again with null first and this object as the
 * continuation.
 */
package app.coroutines;

import app.background.StoreCatalogHandler;

public final class StoreReadContinuation extends p7.c_2 {

    public Object result;

    public int label;

    public final StoreCatalogHandler handler;

    public StoreReadContinuation(StoreCatalogHandler storeCatalogHandler, p7.c_2 continuation) {
        super(continuation);
        this.handler = storeCatalogHandler;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.read(null, this);
    }
}
