/*
 * Download command that names an OfficialIdentity to open. The constructor rejects a null
 * identity, and equality, hash code and text form depend on the identity alone.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class OpenPackage implements DownloadCommand {
   public final OfficialIdentity identity;

   public OpenPackage(OfficialIdentity identity) {
      Intrinsics.checkNotNullParameter(identity, "identity");
      this.identity = identity;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OpenPackage)) {
         return false;
      } else {
         OpenPackage command = (OpenPackage)other;
         // Two commands are equal exactly when their identities are equal by the identity's own
         // equals.
         return Intrinsics.areEqual(this.identity, command.identity);
      }
   }

   public int hashCode() {
      return this.identity.hashCode();
   }

   public String toString() {
      return "OpenPackage(identity=" + this.identity + ')';
   }
}
