/*
 * Request to download a given release of an app, with a display name. All three strings must be
 * non-null, and equality and hashing use all of them.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class EnqueueDownload {
   public final String appId;
   public final String releaseId;
   public final String displayName;

   public EnqueueDownload(String appId, String releaseId, String displayName) {
      Intrinsics.checkNotNullParameter(appId, "appId");
      Intrinsics.checkNotNullParameter(releaseId, "releaseId");
      Intrinsics.checkNotNullParameter(displayName, "displayName");
      this.appId = appId;
      this.releaseId = releaseId;
      this.displayName = displayName;
   }

   public String toString() {
      return "EnqueueDownload(appId="
         + this.appId
         + ", releaseId="
         + this.releaseId
         + ", displayName="
         + this.displayName
         + ')';
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EnqueueDownload)) {
         return false;
      } else {
         EnqueueDownload request = (EnqueueDownload)other;
         // Compares appId, then releaseId, then displayName, and stops at the first difference.
         if (!Intrinsics.areEqual(this.appId, request.appId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.releaseId, request.releaseId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.displayName, request.displayName);
         }
      }
   }

   public int hashCode() {
      // Combines the same three fields as equals, in the same order, so equal requests hash
      // equally.
      int result = this.appId.hashCode();
      result = result * 31 + this.releaseId.hashCode();
      return result * 31 + this.displayName.hashCode();
   }
}
