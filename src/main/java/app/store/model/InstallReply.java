/*
 * Immutable value bundling an attempt id, a session id, a pending-user-action flag, a success flag
 * and an optional ErrorCode. All five fields take part in equals, hashCode and toString.
 */
package app.store.model;

import app.background.TextUtils2;

import app.error.ErrorCode;

import kotlin.jvm.internal.Intrinsics;

public final class InstallReply {
    public final String attemptId;
    /**
     * May be null; it is compared by reference and adds 0 to the hash when absent.
     */
    public final ErrorCode failureKind;
    public final boolean isPendingUserAction;
    public final boolean isSuccess;
    public final int sessionId;

    public InstallReply(String attemptId, int sessionId, boolean isPendingUserAction, boolean isSuccess, ErrorCode errorCode) {
        this.attemptId = attemptId;
        this.sessionId = sessionId;
        this.isPendingUserAction = isPendingUserAction;
        this.isSuccess = isSuccess;
        this.failureKind = errorCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallReply)) {
            return false;
        }
        InstallReply installReply = (InstallReply) obj;
        return Intrinsics.areEqual(this.attemptId, installReply.attemptId) && this.sessionId == installReply.sessionId && this.isPendingUserAction == installReply.isPendingUserAction && this.isSuccess == installReply.isSuccess && this.failureKind == installReply.failureKind;
    }

    public final int hashCode() {
        // sessionId and then the two flags are folded, in that order, into attemptId's hash times
        // 31. attemptId is dereferenced directly, unlike failureKind.
        int mixed = TextUtils2.mixBoolean(TextUtils2.mixBoolean(TextUtils2.mixInt(this.sessionId, this.attemptId.hashCode() * 31, 31), 31, this.isPendingUserAction), 31, this.isSuccess);
        ErrorCode errorCode = this.failureKind;
        // A null failureKind adds 0.
        return mixed + (errorCode == null ? 0 : errorCode.hashCode());
    }

    public final String toString() {
        return "InstallReply(attemptId=" + this.attemptId + ", sessionId=" + this.sessionId + ", isPendingUserAction=" + this.isPendingUserAction + ", isSuccess=" + this.isSuccess + ", failureKind=" + this.failureKind + ")";
    }
}
