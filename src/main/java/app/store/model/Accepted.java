/*
 * Download result that reports acceptance with the id of the task. The id must be non-null, and
 * equality, hash code and text form depend only on it.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class Accepted implements DownloadResult {
   public final String taskId;

   public Accepted(String taskId) {
      Intrinsics.checkNotNullParameter(taskId, "taskId");
      this.taskId = taskId;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Accepted)) {
         return false;
      } else {
         Accepted result = (Accepted)other;
         return Intrinsics.areEqual(this.taskId, result.taskId);
      }
   }

   public int hashCode() {
      return this.taskId.hashCode();
   }

   public String toString() {
      return "Accepted(taskId=" + this.taskId + ')';
   }
}
