/*
 * Holds resume data for StoreDownloadWorker.doWork. invokeSuspend stores the resumed value in
 * result, sets the top bit of state, and calls doWork again with this same object.
 */
package app.catalog;

import com.jaltaza.wappstore.android.app.StoreDownloadWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadWorkerContinuation extends ContinuationImpl {
    /**
     * Not assigned in this class; the worker field is the instance whose doWork is called again.
     */
    public StoreDownloadWorker downloadWorker;
    public Object result;
    public int state;
    public final StoreDownloadWorker worker;

    public DownloadWorkerContinuation(StoreDownloadWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
