/*
 * Download command that carries one StoreApp. Equality, hash code and text form all come from that
 * app alone.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDownload implements DownloadCommand {
   public final StoreApp app;

   public ConfirmDownload(StoreApp app) {
      this.app = app;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConfirmDownload)) {
         return false;
      } else {
         ConfirmDownload command = (ConfirmDownload)other;
         return Intrinsics.areEqual(this.app, command.app);
      }
   }

   public int hashCode() {
      // Two commands with equal apps get equal hashes, matching equals.
      return this.app.hashCode();
   }

   public String toString() {
      return "ConfirmDownload(app=" + this.app + ')';
   }
}
