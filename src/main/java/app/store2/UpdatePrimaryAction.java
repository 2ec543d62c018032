/*
 * Value event carrying an appId for the updates flow, passed through checkNotNullParameter when
 * built. Equality and hash use only the appId, so two actions for the same app are
 * interchangeable.
 */
package app.store2;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class UpdatePrimaryAction implements UpdatesEvent {
    public final String appId;

    public UpdatePrimaryAction(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePrimaryAction)) {
            return false;
        }
        UpdatePrimaryAction other = (UpdatePrimaryAction) obj;
        if (!Intrinsics.areEqual(this.appId, other.appId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.appId.hashCode();
    }

    @Override
    public final String toString() {
        // Printed as PrimaryAction(...), without the Update prefix of the class name.
        return TextUtils2.concat("PrimaryAction(appId=", this.appId, ")");
    }
}
