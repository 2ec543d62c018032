/*
 * Shared event carrying one ErrorCode, passed through checkNotNullParameter when built. Equality
 * compares failures by reference with ==, and hashCode delegates to the ErrorCode, so equal events
 * hash alike.
 */
package app.store2;

import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;

public final class NotifyFailure implements SharedEvent {
    public final ErrorCode failure;

    public NotifyFailure(ErrorCode failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        this.failure = failure;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotifyFailure)) {
            return false;
        }
        return this.failure == ((NotifyFailure) obj).failure;
    }

    @Override
    public final int hashCode() {
        return this.failure.hashCode();
    }

    @Override
    public final String toString() {
        // Printed as Notify(...), not with the class name.
        return "Notify(failure=" + this.failure + ")";
    }
}
