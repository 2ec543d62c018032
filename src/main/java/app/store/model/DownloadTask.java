/*
 * Immutable record of one download task: its artifact, phase, byte progress, file names, failure
 * kind, stop reason and timestamps. Decoding goes through the mask constructor, which requires the
 * first fourteen elements and sets installAfterDownload to false when it is absent. Other code
 * builds a task with the plain constructor and derives changed copies through copy$default, which
 * always keeps taskId, displayName, artifact, partialFileName and createdAt from the source task.
 * isFinished and isActive classify the task by its phase.
 */
package app.store.model;

import app.error.ErrorCode;
import app.store.dto.SerializerFactory;
import kotlin.collections.SetsKt;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class DownloadTask {
   /**
    * Entry point for getting the task serializer.
    */
   public static final DownloadTaskCompanion Companion = new DownloadTaskCompanion();
   /**
    * Indexed by element position. Only slot 3 (phase) and slot 8 (failureKind) hold serializers;
    * every other slot is null.
    */
   public static final Lazy[] serializers;
   public final String taskId;
   public final String displayName;
   public final FrozenArtifact artifact;
   public final TaskPhase phase;
   public final long downloadedBytes;
   public final long generation;
   public final String partialFileName;
   public final String verifiedFileName;
   public final ErrorCode failureKind;
   public final Integer stopReason;
   public final long createdAt;
   public final long updatedAt;
   public final Long verifiedAt;
   public final Long retentionUntil;
   public final boolean installAfterDownload;

   static {
      // Serializers for the phase and failureKind elements, created on first use.
      SerializerFactory phaseInitializer = new SerializerFactory(22);
      // PUBLICATION takes no lock: racing threads may each run the factory, but all of them see
      // the first value that was stored.
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      serializers = new Lazy[]{
         null,
         null,
         null,
         LazyKt.lazy(mode, phaseInitializer),
         null,
         null,
         null,
         null,
         LazyKt.lazy(mode, new SerializerFactory(23)),
         null,
         null,
         null,
         null,
         null,
         null
      };
   }

   // A set bit in mask means the argument was omitted and the task's current value is kept.
   public static DownloadTask copy$default(
      DownloadTask task, TaskPhase phase, long downloadedBytes, long generation, String verifiedFileName, ErrorCode failureKind, long updatedAt, Long verifiedAt, Long retentionUntil, boolean installAfterDownload, int mask
   ) {
      // These five values always come from task. Mask bits 1, 2, 4, 64 and 1024 therefore change
      // nothing.
      String newTaskId = task.taskId;
      String newDisplayName = task.displayName;
      FrozenArtifact newArtifact = task.artifact;

      TaskPhase newPhase;
      // Example: mask 2056 (8 | 2048) keeps the old phase and updatedAt and takes every other
      // argument as passed.
      if ((mask & 8) != 0) {
         newPhase = task.phase;
      } else {
         newPhase = phase;
      }

      long newDownloadedBytes;
      if ((mask & 16) != 0) {
         newDownloadedBytes = task.downloadedBytes;
      } else {
         newDownloadedBytes = downloadedBytes;
      }

      long newGeneration;
      if ((mask & 32) != 0) {
         newGeneration = task.generation;
      } else {
         newGeneration = generation;
      }

      String newPartialFileName = task.partialFileName;

      String newVerifiedFileName;
      if ((mask & 128) != 0) {
         newVerifiedFileName = task.verifiedFileName;
      } else {
         newVerifiedFileName = verifiedFileName;
      }

      ErrorCode newFailureKind;
      if ((mask & 256) != 0) {
         newFailureKind = task.failureKind;
      } else {
         newFailureKind = failureKind;
      }

      // There is no stopReason argument. When bit 512 is clear the copy's stopReason becomes null;
      // when it is set, the old value is kept.
      Integer newStopReason;
      if ((mask & 512) != 0) {
         newStopReason = task.stopReason;
      } else {
         newStopReason = null;
      }

      long newCreatedAt = task.createdAt;

      long newUpdatedAt;
      if ((mask & 2048) != 0) {
         newUpdatedAt = task.updatedAt;
      } else {
         newUpdatedAt = updatedAt;
      }

      Long newVerifiedAt;
      if ((mask & 4096) != 0) {
         newVerifiedAt = task.verifiedAt;
      } else {
         newVerifiedAt = verifiedAt;
      }

      Long newRetentionUntil;
      if ((mask & 8192) != 0) {
         newRetentionUntil = task.retentionUntil;
      } else {
         newRetentionUntil = retentionUntil;
      }

      boolean newInstallAfterDownload;
      if ((mask & 16384) != 0) {
         newInstallAfterDownload = task.installAfterDownload;
      } else {
         newInstallAfterDownload = installAfterDownload;
      }

      // The checks run on the merged values. A null phase argument with bit 8 clear fails here,
      // but with bit 8 set it is ignored.
      Intrinsics.checkNotNullParameter(newTaskId, "taskId");
      Intrinsics.checkNotNullParameter(newDisplayName, "displayName");
      Intrinsics.checkNotNullParameter(newArtifact, "artifact");
      Intrinsics.checkNotNullParameter(newPhase, "phase");
      Intrinsics.checkNotNullParameter(newPartialFileName, "partialFileName");
      return new DownloadTask(
         newTaskId,
         newDisplayName,
         newArtifact,
         newPhase,
         newDownloadedBytes,
         newGeneration,
         newPartialFileName,
         newVerifiedFileName,
         newFailureKind,
         newStopReason,
         newCreatedAt,
         newUpdatedAt,
         newVerifiedAt,
         newRetentionUntil,
         newInstallAfterDownload
      );
   }

   /**
    * Used when decoding. seen carries one bit per element that was read, with taskId as bit 1 and
    * installAfterDownload as bit 16384.
    */
   public DownloadTask(int seen, String taskId, String displayName, FrozenArtifact artifact, TaskPhase phase, long downloadedBytes, long generation, String partialFileName, String verifiedFileName, ErrorCode failureKind, Integer stopReason, long createdAt, long updatedAt, Long verifiedAt, Long retentionUntil, boolean installAfterDownload) {
      // Every element except installAfterDownload is required.
      if (16383 != (seen & 16383)) {
         // Example: if partialFileName (bit 64) is missing, seen is at most 16319, the masked
         // value differs from 16383, and the error lists that element.
         PluginExceptionsKt.throwMissingFieldException(seen, 16383, DownloadTaskSerializer.INSTANCE.getDescriptor());
      }

      this.taskId = taskId;
      this.displayName = displayName;
      this.artifact = artifact;
      this.phase = phase;
      this.downloadedBytes = downloadedBytes;
      this.generation = generation;
      this.partialFileName = partialFileName;
      this.verifiedFileName = verifiedFileName;
      this.failureKind = failureKind;
      this.stopReason = stopReason;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.verifiedAt = verifiedAt;
      this.retentionUntil = retentionUntil;
      // Example: with seen 16383 the flag becomes false whatever value was passed; with seen 32767
      // the decoded value is used.
      if ((seen & 16384) == 0) {
         this.installAfterDownload = false;
      } else {
         this.installAfterDownload = installAfterDownload;
      }
   }

   /**
    * Direct constructor. Only displayName and partialFileName are null-checked here.
    */
   public DownloadTask(String taskId, String displayName, FrozenArtifact artifact, TaskPhase phase, long downloadedBytes, long generation, String partialFileName, String verifiedFileName, ErrorCode failureKind, Integer stopReason, long createdAt, long updatedAt, Long verifiedAt, Long retentionUntil, boolean installAfterDownload) {
      Intrinsics.checkNotNullParameter(displayName, "displayName");
      Intrinsics.checkNotNullParameter(partialFileName, "partialFileName");
      this.taskId = taskId;
      this.displayName = displayName;
      this.artifact = artifact;
      this.phase = phase;
      this.downloadedBytes = downloadedBytes;
      this.generation = generation;
      this.partialFileName = partialFileName;
      this.verifiedFileName = verifiedFileName;
      this.failureKind = failureKind;
      this.stopReason = stopReason;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.verifiedAt = verifiedAt;
      this.retentionUntil = retentionUntil;
      this.installAfterDownload = installAfterDownload;
   }

   public final boolean isFinished() {
      // Builds a new set on every call. The result is true only for INSTALLED and CANCELLED.
      Set finished = SetsKt.setOf(new TaskPhase[]{TaskPhase.INSTALLED, TaskPhase.CANCELLED});
      return finished.contains(this.phase);
   }

   public final boolean isActive() {
      // A phase that is in neither this set nor the finished set makes both isActive and
      // isFinished return false.
      Set active = SetsKt.setOf(new TaskPhase[]{TaskPhase.QUEUED, TaskPhase.RESOLVING, TaskPhase.DOWNLOADING, TaskPhase.VERIFYING});
      return active.contains(this.phase);
   }

   /**
    * Compares all fifteen fields. Enum fields are compared by identity and nullable fields through
    * areEqual, so two nulls count as equal.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DownloadTask)) {
         return false;
      } else {
         DownloadTask task = (DownloadTask)other;
         if (!Intrinsics.areEqual(this.taskId, task.taskId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.displayName, task.displayName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.artifact, task.artifact)) {
            return false;
         } else if (this.phase != task.phase) {
            return false;
         } else if (this.downloadedBytes != task.downloadedBytes) {
            return false;
         } else if (this.generation != task.generation) {
            return false;
         } else if (!Intrinsics.areEqual(this.partialFileName, task.partialFileName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.verifiedFileName, task.verifiedFileName)) {
            return false;
         } else if (this.failureKind != task.failureKind) {
            return false;
         } else if (!Intrinsics.areEqual(this.stopReason, task.stopReason)) {
            return false;
         } else if (this.createdAt != task.createdAt) {
            return false;
         } else if (this.updatedAt != task.updatedAt) {
            return false;
         } else if (!Intrinsics.areEqual(this.verifiedAt, task.verifiedAt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.retentionUntil, task.retentionUntil)) {
            return false;
         } else {
            return this.installAfterDownload == task.installAfterDownload;
         }
      }
   }

   public int hashCode() {
      // Uses the same fifteen fields as equals, so equal tasks hash equally. A null nullable field
      // adds 0 before the next multiply by 31.
      int result = this.taskId.hashCode();
      result = result * 31 + this.displayName.hashCode();
      result = result * 31 + this.artifact.hashCode();
      result = result * 31 + this.phase.hashCode();
      result = result * 31 + Long.hashCode(this.downloadedBytes);
      result = result * 31 + Long.hashCode(this.generation);
      result = result * 31 + this.partialFileName.hashCode();
      result = result * 31 + (this.verifiedFileName == null ? 0 : this.verifiedFileName.hashCode());
      result = result * 31 + (this.failureKind == null ? 0 : this.failureKind.hashCode());
      result = result * 31 + (this.stopReason == null ? 0 : this.stopReason.hashCode());
      result = result * 31 + Long.hashCode(this.createdAt);
      result = result * 31 + Long.hashCode(this.updatedAt);
      result = result * 31 + (this.verifiedAt == null ? 0 : this.verifiedAt.hashCode());
      result = result * 31 + (this.retentionUntil == null ? 0 : this.retentionUntil.hashCode());
      return result * 31 + Boolean.hashCode(this.installAfterDownload);
   }

   public String toString() {
      // Includes every field, file names and timestamps among them.
      return "DownloadTask(taskId="
         + this.taskId
         + ", displayName="
         + this.displayName
         + ", artifact="
         + this.artifact
         + ", phase="
         + this.phase
         + ", downloadedBytes="
         + this.downloadedBytes
         + ", generation="
         + this.generation
         + ", partialFileName="
         + this.partialFileName
         + ", verifiedFileName="
         + this.verifiedFileName
         + ", failureKind="
         + this.failureKind
         + ", stopReason="
         + this.stopReason
         + ", createdAt="
         + this.createdAt
         + ", updatedAt="
         + this.updatedAt
         + ", verifiedAt="
         + this.verifiedAt
         + ", retentionUntil="
         + this.retentionUntil
         + ", installAfterDownload="
         + this.installAfterDownload
         + ')';
   }
}
