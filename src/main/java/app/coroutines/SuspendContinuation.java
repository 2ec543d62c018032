/*
 * Holds the suspension state for Dispatcher.fetchWithRetry: q stores the resumed value in
 * visitModel, sets the sign bit of label and calls fetchWithRetry again with this object.
 */
package app.coroutines;

import app.dispatch.Dispatcher;
import p7.c_2;

public final class SuspendContinuation extends c_2 {
    public int label;
    public DownloadController preferences;
    public int attempt;
    public final Dispatcher dispatcher;
    public Object visitModel;

    public SuspendContinuation(Dispatcher dispatcher, c_2 completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object q(Object obj) {
        this.visitModel = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.fetchWithRetry(null, this);
    }
}
