/*
 * Resume point for StoreCatalogHandler.syncCatalog. It keeps a StoreCatalog, a Map, three Lists,
 * an Iterator, an index and a StoreDevice as public fields across suspensions.
 */
package app.install;

import app.background.StoreCatalogHandler;
import app.store.model.StoreCatalog;
import app.store.model.StoreDevice;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p7.ContinuationImpl;

public final class PreparationContinuation extends ContinuationImpl {
    public final StoreCatalogHandler owner;
    public Object result; public int state;
    public StoreCatalog verification; public Map map; public List list;
    public List pending; public List installed; public int index;
    public Iterator iterator; public StoreDevice status;
    public PreparationContinuation(StoreCatalogHandler owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the top bit is OR-ed in, so lower bits survive: 2 becomes -2147483646.
        state |= Integer.MIN_VALUE;
        // syncCatalog receives null plus this object, so these fields are the only state carried
        // into the call.
        return owner.syncCatalog(null, this);
    }
}
