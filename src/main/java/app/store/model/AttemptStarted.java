/*
 * An AttemptState variant that records the id of an attempt that has begun; equality and hashing
 * use only that id.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class AttemptStarted implements AttemptState {
    public final String attemptId;

    public AttemptStarted(String attemptId2) {
        Intrinsics.checkNotNullParameter(attemptId2, "attemptId");
        this.attemptId = attemptId2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttemptStarted)) {
            return false;
        }
        AttemptStarted attemptStarted = (AttemptStarted) other;
        if (!Intrinsics.areEqual(this.attemptId, attemptStarted.attemptId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.attemptId.hashCode();
    }

    public String toString() {
        // The printed prefix is Started, not the class name, so logs show Started(attemptId=...).
        return "Started(attemptId=" + this.attemptId + ")";
    }
}
