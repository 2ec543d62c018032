/*
 * Immutable record of one install attempt for a task. It holds ids, a generation, an optional
 * session id and launch token, a launch-consumed flag, an InstallState phase, an expected version
 * code and a start time. The mask constructor serves InstallAttemptSerializer after decoding. The
 * plain constructor serves other code and copy$default, which rebuilds an attempt with some fields
 * replaced. equals and hashCode cover all nine fields, so two attempts that differ only in
 * startedAt are distinct.
 */
package app.store.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.background.TextUtils2;
import app.store.dto.SerializerFactory;

public final class InstallAttempt {
    public static final InstallAttemptCompanion Companion = new InstallAttemptCompanion();
    // only the phase field needs a lazily created serializer
    public static final Lazy[] childSerializers = {null, null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(27)), null, null};
    public final String attemptId;
    /**
     * May be null; equals, hashCode and toString all accept null here, as they do for launchToken.
     */
    public final Integer sessionId;
    public final String taskId;
    public final long taskGeneration;
    public final long expectedVersionCode;
    public final boolean isLaunchConsumed;
    public final InstallState phase;
    public final String launchToken;
    public final long startedAt;

    /**
     * seenFields carries one bit per element index, and 511 is the nine bits from 1 through 256
     * together. For example, a missing launchToken (bit 16) gives 495, which fails the check.
     */
    public InstallAttempt(int seenFields, String attemptId, String taskId, long taskGeneration, Integer sessionId, String launchToken, boolean isLaunchConsumed, InstallState phase, long expectedVersionCode, long startedAt) {
        // all nine fields are required
        if (511 != (seenFields & 511)) {
            // w8.m_2.f receives the seen mask, the required mask and the descriptor. The throw
            // that follows means this constructor never completes with a field missing.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 511, InstallAttemptSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.attemptId = attemptId;
        this.taskId = taskId;
        this.taskGeneration = taskGeneration;
        this.sessionId = sessionId;
        this.launchToken = launchToken;
        this.isLaunchConsumed = isLaunchConsumed;
        this.phase = phase;
        this.expectedVersionCode = expectedVersionCode;
        this.startedAt = startedAt;
    }

    /**
     * attemptId, taskId, taskGeneration, expectedVersionCode and startedAt always come from the
     * source. sessionId, launchToken, isLaunchConsumed and phase each come from the source when
     * their mask bit (8, 16, 32, 64) is set, and from the argument otherwise. For example, mask 24
     * keeps the old session id and token and applies the given flag and phase.
     */
    public static InstallAttempt copy$default(InstallAttempt installAttempt, Integer sessionId, String launchToken, boolean isLaunchConsumed, InstallState phase, int mask) {
        String attemptId = installAttempt.attemptId;
        String taskId = installAttempt.taskId;
        long taskGeneration = installAttempt.taskGeneration;
        if ((mask & 8) != 0) {
            sessionId = installAttempt.sessionId;
        }
        Integer newSessionId = sessionId;
        if ((mask & 16) != 0) {
            launchToken = installAttempt.launchToken;
        }
        String newLaunchToken = launchToken;
        if ((mask & 32) != 0) {
            isLaunchConsumed = installAttempt.isLaunchConsumed;
        }
        boolean newIsLaunchConsumed = isLaunchConsumed;
        InstallState newPhase = phase;
        if ((mask & 64) != 0) {
            newPhase = installAttempt.phase;
        }
        long expectedVersionCode = installAttempt.expectedVersionCode;
        long startedAt = installAttempt.startedAt;
        installAttempt.getClass();
        // attemptId, taskId and the chosen phase are passed to z7.k_2.e together with their names
        // before the plain constructor runs.
        Intrinsics.checkNotNullParameter(attemptId, "attemptId");
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(newPhase, "phase");
        return new InstallAttempt(attemptId, taskId, taskGeneration, newSessionId, newLaunchToken, newIsLaunchConsumed, newPhase, expectedVersionCode, startedAt);
    }

    /**
     * True only for PREPARING, PENDING_USER_ACTION and COMMITTED; every other phase gives false.
     */
    public final boolean isInProgress() {
        return ArraysKt.toSet(new InstallState[]{InstallState.PREPARING, InstallState.PENDING_USER_ACTION, InstallState.COMMITTED}).contains(this.phase);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallAttempt)) {
            return false;
        }
        InstallAttempt installAttempt = (InstallAttempt) obj;
        return Intrinsics.areEqual(this.attemptId, installAttempt.attemptId) && Intrinsics.areEqual(this.taskId, installAttempt.taskId) && this.taskGeneration == installAttempt.taskGeneration && Intrinsics.areEqual(this.sessionId, installAttempt.sessionId) && Intrinsics.areEqual(this.launchToken, installAttempt.launchToken) && this.isLaunchConsumed == installAttempt.isLaunchConsumed && this.phase == installAttempt.phase && this.expectedVersionCode == installAttempt.expectedVersionCode && this.startedAt == installAttempt.startedAt;
    }

    /**
     * Folds the fields in serial order with multiplier 31, adding 0 for a null sessionId or
     * launchToken, so attempts that are equal under equals hash the same.
     */
    public int hashCode() {
        int result = TextUtils2.hashWithLong(this.taskGeneration, TextUtils2.hashWithString(this.attemptId.hashCode() * 31, 31, this.taskId), 31);
        Integer sessionId = this.sessionId;
        int hashCode = (result + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
        String launchToken = this.launchToken;
        return Long.hashCode(this.startedAt) + TextUtils2.hashWithLong(this.expectedVersionCode, (this.phase.hashCode() + TextUtils2.hashWithBoolean((hashCode + (launchToken != null ? launchToken.hashCode() : 0)) * 31, 31, this.isLaunchConsumed)) * 31, 31);
    }

    public String toString() {
        String attemptId = this.attemptId;
        String taskId = this.taskId;
        long taskGeneration = this.taskGeneration;
        Integer sessionId = this.sessionId;
        String launchToken = this.launchToken;
        boolean isLaunchConsumed = this.isLaunchConsumed;
        InstallState phase = this.phase;
        long expectedVersionCode = this.expectedVersionCode;
        long startedAt = this.startedAt;
        StringBuilder builder = TextUtils2.startBuilder("InstallAttempt(attemptId=", attemptId, ", taskId=", taskId, ", taskGeneration=");
        builder.append(taskGeneration);
        builder.append(", sessionId=");
        builder.append(sessionId);
        builder.append(", launchToken=");
        builder.append(launchToken);
        builder.append(", isLaunchConsumed=");
        builder.append(isLaunchConsumed);
        builder.append(", phase=");
        builder.append(phase);
        builder.append(", expectedVersionCode=");
        builder.append(expectedVersionCode);
        builder.append(", startedAt=");
        builder.append(startedAt);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Only taskId goes through z7.k_2.e here. hashCode calls attemptId.hashCode() and
     * phase.hashCode(), so both need to be non-null.
     */
    public InstallAttempt(String attemptId, String taskId, long taskGeneration, Integer sessionId, String launchToken, boolean isLaunchConsumed, InstallState phase, long expectedVersionCode, long startedAt) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        this.attemptId = attemptId;
        this.taskId = taskId;
        this.taskGeneration = taskGeneration;
        this.sessionId = sessionId;
        this.launchToken = launchToken;
        this.isLaunchConsumed = isLaunchConsumed;
        this.phase = phase;
        this.expectedVersionCode = expectedVersionCode;
        this.startedAt = startedAt;
    }
}
