/*
 * Continuation for DownloadViewModel.processTask: q stores the resumed value in input, sets the
 * sign bit of inputLabel and calls processTask again with itself; flag keeps an AppUpdateRowModel
 * between calls.
 */
package app.download;

import app.store.AppUpdateRowModel;

import p7.c_2;

public final class UpdateContinuation extends c_2 {
    public AppUpdateRowModel flag;
    public Object input;
    public int inputLabel;
    public final DownloadViewModel owner;

    public UpdateContinuation(DownloadViewModel downloadViewModel, c_2 continuation) {
        super(continuation);
        this.owner = downloadViewModel;
    }

    @Override
    public final Object q(Object obj) {
        this.input = obj;
        // Flags the call as a resumption
        this.inputLabel |= Integer.MIN_VALUE;
        return DownloadViewModel.processTask(this.owner, null, this);
    }
}
