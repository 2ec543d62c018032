/*
 * Resume point for StoreCatalogHandler.fetchStoreCatalog. Its fields keep two CatalogQuery values
 * and a StoreCatalog, and resumption re-enters fetchStoreCatalog with null as the query argument.
 */
package app.install;

import app.background.StoreCatalogHandler;
import app.store.model.CatalogQuery;
import app.store.model.StoreCatalog;

import p7.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    public final StoreCatalogHandler owner;
    public Object result; public int state;
    /**
     * task and previous are separate slots, so both queries can be held at once.
     */
    public CatalogQuery task, previous;
    public StoreCatalog verification;
    public TaskContinuation(StoreCatalogHandler owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return owner.fetchStoreCatalog(null, this);
    }
}
