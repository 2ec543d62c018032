/*
 * Immutable description of one published release: its identifiers, version code, size, minimum
 * SDK, supported ABIs, required features and publish time. StoreReleaseSerializer builds it
 * through the mask constructor, which throws unless all nine elements were decoded, and encodes
 * the two lists with the lazy serializers in childSerializers slots 6 and 7. Other code uses the
 * plain constructor, which rejects null strings and lists.
 */
package app.store.model;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoreRelease {
   public static final StoreReleaseCompanion Companion = new StoreReleaseCompanion();
   /**
    * Indexed by element position. Only slots 6 and 7 are non-null, and StoreReleaseSerializer
    * reads them in serialize, deserialize and childSerializers.
    */
   public static final Lazy[] childSerializers;
   public final String releaseId;
   public final String versionName;
   public final String fullVersion;
   public final long versionCode;
   public final long sizeBytes;
   public final int minSdk;
   public final List supportedAbis;
   public final List requiredFeatures;
   public final long publishedAt;

   static {
      // Serializers for the two list elements, created on first use.
      SerializerProvider abisInitializer = new SerializerProvider(6);
      // With PUBLICATION, concurrent first reads may each run a factory, but all of them keep the
      // first value stored.
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      childSerializers = new Lazy[]{null, null, null, null, null, null, LazyKt.lazy(mode, abisInitializer), LazyKt.lazy(mode, new SerializerProvider(7)), null};
   }

   /**
    * Used by the serializer. Bit n of seen reports that element n was decoded.
    */
   public StoreRelease(int seen, String releaseId, String versionName, String fullVersion, long versionCode, long sizeBytes, int minSdk, List supportedAbis, List requiredFeatures, long publishedAt) {
      // All nine elements are required.
      if (511 != (seen & 511)) {
         // Example: a payload without minSdk gives seen 479, and 479 & 511 is not 511, so a
         // missing-field error naming minSdk is thrown.
         PluginExceptionsKt.throwMissingFieldException(seen, 511, StoreReleaseSerializer.INSTANCE.getDescriptor());
      }

      this.releaseId = releaseId;
      this.versionName = versionName;
      this.fullVersion = fullVersion;
      this.versionCode = versionCode;
      this.sizeBytes = sizeBytes;
      this.minSdk = minSdk;
      // The list references are stored as passed; no copy is made here.
      this.supportedAbis = supportedAbis;
      this.requiredFeatures = requiredFeatures;
      this.publishedAt = publishedAt;
   }

   /**
    * Direct constructor. The three strings and both lists must be non-null; the numeric fields are
    * not range-checked.
    */
   public StoreRelease(String releaseId, String versionName, String fullVersion, long versionCode, long sizeBytes, int minSdk, List supportedAbis, List requiredFeatures, long publishedAt) {
      Intrinsics.checkNotNullParameter(releaseId, "releaseId");
      Intrinsics.checkNotNullParameter(versionName, "versionName");
      Intrinsics.checkNotNullParameter(fullVersion, "fullVersion");
      Intrinsics.checkNotNullParameter(supportedAbis, "supportedAbis");
      Intrinsics.checkNotNullParameter(requiredFeatures, "requiredFeatures");
      this.releaseId = releaseId;
      this.versionName = versionName;
      this.fullVersion = fullVersion;
      this.versionCode = versionCode;
      this.sizeBytes = sizeBytes;
      this.minSdk = minSdk;
      this.supportedAbis = supportedAbis;
      this.requiredFeatures = requiredFeatures;
      this.publishedAt = publishedAt;
   }

   /**
    * Compares all nine fields. The lists are compared with their own equals, so element order
    * counts for ordered lists.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StoreRelease)) {
         return false;
      } else {
         StoreRelease release = (StoreRelease)other;
         if (!Intrinsics.areEqual(this.releaseId, release.releaseId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.versionName, release.versionName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fullVersion, release.fullVersion)) {
            return false;
         } else if (this.versionCode != release.versionCode) {
            return false;
         } else if (this.sizeBytes != release.sizeBytes) {
            return false;
         } else if (this.minSdk != release.minSdk) {
            return false;
         } else if (!Intrinsics.areEqual(this.supportedAbis, release.supportedAbis)) {
            return false;
         } else if (!Intrinsics.areEqual(this.requiredFeatures, release.requiredFeatures)) {
            return false;
         } else {
            return this.publishedAt == release.publishedAt;
         }
      }
   }

   public int hashCode() {
      int result = this.releaseId.hashCode();
      result = result * 31 + this.versionName.hashCode();
      result = result * 31 + this.fullVersion.hashCode();
      result = result * 31 + Long.hashCode(this.versionCode);
      result = result * 31 + Long.hashCode(this.sizeBytes);
      // Folds minSdk and then supportedAbis in one step, keeping the same field order as equals.
      result = (result * 31 + this.minSdk) * 31 + this.supportedAbis.hashCode();
      result = result * 31 + this.requiredFeatures.hashCode();
      return result * 31 + Long.hashCode(this.publishedAt);
   }

   public String toString() {
      return "StoreRelease(releaseId="
         + this.releaseId
         + ", versionName="
         + this.versionName
         + ", fullVersion="
         + this.fullVersion
         + ", versionCode="
         + this.versionCode
         + ", sizeBytes="
         + this.sizeBytes
         + ", minSdk="
         + this.minSdk
         + ", supportedAbis="
         + this.supportedAbis
         + ", requiredFeatures="
         + this.requiredFeatures
         + ", publishedAt="
         + this.publishedAt
         + ')';
   }
}
