/*
 * Immutable value pairing an InstallAttempt with the task phase it reached, an optional ErrorCode
 * and an update time. Equality and hashing cover all four fields.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

import app.error.ErrorCode;

public final class InstallChange {
    public final InstallAttempt attempt;
    /**
     * May be null. hashCode counts a null as 0, and equals compares this field with ==.
     */
    public final ErrorCode failureKind;
    public final TaskPhase taskPhase;
    public final long updatedAt;

    public InstallChange(InstallAttempt installAttempt, TaskPhase taskPhase, ErrorCode errorCode, long updatedAt) {
        this.attempt = installAttempt;
        this.taskPhase = taskPhase;
        this.failureKind = errorCode;
        this.updatedAt = updatedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallChange)) {
            return false;
        }
        InstallChange installChange = (InstallChange) obj;
        return Intrinsics.areEqual(this.attempt, installChange.attempt) && this.taskPhase == installChange.taskPhase && this.failureKind == installChange.failureKind && this.updatedAt == installChange.updatedAt;
    }

    /**
     * attempt and taskPhase are dereferenced here, so unlike failureKind both need to be non-null
     * for hashing.
     */
    public final int hashCode() {
        int hashCode = (this.taskPhase.hashCode() + (this.attempt.hashCode() * 31)) * 31;
        ErrorCode errorCode = this.failureKind;
        return Long.hashCode(this.updatedAt) + ((hashCode + (errorCode == null ? 0 : errorCode.hashCode())) * 31);
    }

    public final String toString() {
        return "InstallChange(attempt=" + this.attempt + ", taskPhase=" + this.taskPhase + ", failureKind=" + this.failureKind + ", updatedAt=" + this.updatedAt + ")";
    }
}
