/*
 * Download command that points at one task by its id. The id must be non-null, and equality, hash
 * code and text form depend only on that string.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class ShowTask implements DownloadCommand {
   public final String taskId;

   public ShowTask(String taskId) {
      Intrinsics.checkNotNullParameter(taskId, "taskId");
      this.taskId = taskId;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowTask)) {
         return false;
      } else {
         ShowTask command = (ShowTask)other;
         return Intrinsics.areEqual(this.taskId, command.taskId);
      }
   }

   public int hashCode() {
      return this.taskId.hashCode();
   }

   public String toString() {
      return "ShowTask(taskId=" + this.taskId + ')';
   }
}
