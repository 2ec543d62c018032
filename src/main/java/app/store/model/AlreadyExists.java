/*
 * Download outcome holding just a task id; being a DownloadResult, it is recognised by its type,
 * while taskId names the task it refers to.
 */
package app.store.model;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class AlreadyExists implements DownloadResult {
    public final String taskId;

    public AlreadyExists(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        this.taskId = taskId;
    }

    /**
     * Equality rests on the task id alone, matching hashCode, which returns that id's hash.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlreadyExists)) {
            return false;
        }
        AlreadyExists alreadyExists = (AlreadyExists) other;
        if (!Intrinsics.areEqual(this.taskId, alreadyExists.taskId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.taskId.hashCode();
    }

    public final String toString() {
        return TextUtils2.concat("AlreadyExists(taskId=", this.taskId, ")");
    }
}
