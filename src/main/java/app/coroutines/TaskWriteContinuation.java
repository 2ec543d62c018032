/*
 * Holds the suspended state of StoreApiService.writeTask, plus device and name slots; resuming
 * records the result, sets the top bit of label and calls writeTask again with null arguments and
 * this continuation.
 */
package app.coroutines;

import app.store.model.StoreDevice;

public final class TaskWriteContinuation extends p7.c_2 {

    public Object result;

    public int label;

    public final StoreApiService service;

    public StoreDevice device;

    public String name;

    public TaskWriteContinuation(StoreApiService storeApiService, p7.c_2 continuation) {
        super(continuation);
        this.service = storeApiService;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.writeTask(null, null, this);
    }
}
