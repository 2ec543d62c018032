/*
 * Two one-argument transforms on a DownloadTask. Variant 0 moves the task to WAITING_NETWORK and
 * any other variant moves it to QUEUED, each stamped with the owner's clock.
 */
package app.install;

import app.store.model.DownloadTask;
import app.store.model.TaskPhase;
import y7.Function1;

public final class TaskStateMapper implements Function1 {
    public final int variant;
    public final DownloadCoordinator owner;

    public TaskStateMapper(DownloadCoordinator owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override public final Object invoke(Object p1) {
        switch (variant) {
            case 0: {
                DownloadTask task = (DownloadTask) p1;
                // The fourth copy argument is scratchStart plus one, so 4 gives 5. The clock
                // result must be a Number, or the cast fails.
                return DownloadTask.copy(task, TaskPhase.WAITING_NETWORK, 0L, 1L + task.scratchStart, null, null,
                        ((Number) owner.clock.invoke()).longValue(), null, null, false, 30679);
            }
            default: {
                DownloadTask task = (DownloadTask) p1;
                return DownloadTask.copy(task, TaskPhase.QUEUED, 0L, 1L + task.scratchStart, null, null,
                        ((Number) owner.clock.invoke()).longValue(), null, null, false, 30679);
            }
        }
    }
}
