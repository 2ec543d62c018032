/*
 * Value type for one download outcome that carries only the id of a task; as a DownloadResult it
 * is told apart from other outcomes by its type, and taskId says which task it concerns.
 */
package app.store.model;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveTargetConflict implements DownloadResult {
    public final String taskId;

    public ActiveTargetConflict(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        this.taskId = taskId;
    }

    /**
     * Two instances are equal exactly when their task ids are equal, which keeps equals in step
     * with hashCode returning the id's own hash.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActiveTargetConflict)) return false;
        ActiveTargetConflict activeTargetConflict = (ActiveTargetConflict) other;
        if (!Intrinsics.areEqual(this.taskId, activeTargetConflict.taskId)) return false;
        return true;
    }

    public final int hashCode() {
        return this.taskId.hashCode();
    }

    public final String toString() {
        return TextUtils2.concat("ActiveTargetConflict(taskId=", this.taskId, ")");
    }
}
