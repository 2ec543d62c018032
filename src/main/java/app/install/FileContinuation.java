/*
 * Resume point for InstallCoordinator.installTask that keeps a File, a name and a DownloadTask
 * between steps. Resuming stores the value and re-enters installTask with itself.
 */
package app.install;

import java.io.File;

import app.store.model.DownloadTask;
import p7.ContinuationImpl;

public final class FileContinuation extends ContinuationImpl {
    public final InstallCoordinator owner;
    public Object result; public int state;
    public File file; public String name; public DownloadTask task;
    public FileContinuation(InstallCoordinator owner, ContinuationImpl $completion) {

        super($completion);
        this.owner = owner;
    }

    @Override public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        // The null first argument leaves this object as the only source of inputs.
        return owner.installTask(null, this);
    }
}
