/*
 * Continuation for DownloadViewModel.resumeTask: q keeps the resumed value in result, sets the
 * sign bit of resultLabel and calls resumeTask again, passing itself.
 */
package app.download;

import p7.c_2;

public final class LoadContinuation extends c_2 {
    public Object result;
    public int resultLabel;
    public final DownloadViewModel owner;

    public LoadContinuation(DownloadViewModel downloadViewModel, c_2 continuation) {
        super(continuation);
        this.owner = downloadViewModel;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Flags the call as a resumption
        this.resultLabel |= Integer.MIN_VALUE;
        return this.owner.resumeTask(null, this);
    }
}
