/*
 * Holds the suspended state of StoreApiService.checkUpdates, with a query slot; resuming stores
 * the value, sets the top bit of label and re-invokes checkUpdates with a null argument and this
 * continuation.
 */
package app.coroutines;

import app.store.model.UpdateQuery;

public final class TaskStoreContinuation extends p7.c_2 {

    public UpdateQuery query;

    public Object result;

    public int label;

    public final StoreApiService service;

    public TaskStoreContinuation(StoreApiService storeApiService, p7.c_2 continuation) {
        super(continuation);
        this.service = storeApiService;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.checkUpdates(null, this);
    }
}
