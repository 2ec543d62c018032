/*
 * Pairs a FrozenArtifact with the URL to fetch it from, plus the times the ticket was issued and
 * expires. equals and hashCode use all four fields, but toString shows none of them.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadTicket {
   public final FrozenArtifact artifact;
   public final String downloadUrl;
   public final long issuedAt;
   public final long expiresAt;

   public DownloadTicket(FrozenArtifact artifact, String downloadUrl, long issuedAt, long expiresAt) {
      // Only downloadUrl is null-checked. The timestamps are stored as given, with no ordering
      // check between issuedAt and expiresAt.
      Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
      this.artifact = artifact;
      this.downloadUrl = downloadUrl;
      this.issuedAt = issuedAt;
      this.expiresAt = expiresAt;
   }

   public String toString() {
      // Returns a fixed string, so the URL and the other fields never appear in logs or string
      // concatenation.
      return "DownloadTicket(downloadUrl=<redacted>)";
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DownloadTicket)) {
         return false;
      } else {
         DownloadTicket ticket = (DownloadTicket)other;
         if (!Intrinsics.areEqual(this.artifact, ticket.artifact)) {
            return false;
         } else if (!Intrinsics.areEqual(this.downloadUrl, ticket.downloadUrl)) {
            return false;
         } else if (this.issuedAt != ticket.issuedAt) {
            return false;
         } else {
            return this.expiresAt == ticket.expiresAt;
         }
      }
   }

   public int hashCode() {
      int result = this.artifact == null ? 0 : this.artifact.hashCode();
      // Folds downloadUrl and issuedAt in one step, following the order used by equals.
      result = (result * 31 + this.downloadUrl.hashCode()) * 31 + Long.hashCode(this.issuedAt);
      return result * 31 + Long.hashCode(this.expiresAt);
   }
}
