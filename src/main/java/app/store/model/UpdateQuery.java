/*
 * Request data for an update check: the StoreDevice, a revision string and the list of installed
 * entries. All three are null-checked and stored as given, so later changes to the caller's list
 * show through this object; equals, hashCode and toString use all three fields.
 */
package app.store.model;

import app.background.TextUtils2;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateQuery {
    public final StoreDevice device;
    public final List installed;
    public final String revision;

    public UpdateQuery(StoreDevice device, String revision, List installed) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(revision, "revision");
        Intrinsics.checkNotNullParameter(installed, "installed");
        this.device = device;
        this.revision = revision;
        this.installed = installed;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpdateQuery)) {
            return false;
        }
        UpdateQuery updateQuery = (UpdateQuery) other;
        if (!Intrinsics.areEqual(this.device, updateQuery.device)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revision, updateQuery.revision)) {
            return false;
        }
        // Lists compare by content, so two queries whose installed entries are equal and in the
        // same order are equal.
        if (!Intrinsics.areEqual(this.installed, updateQuery.installed)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from the device hash times 31, folds in revision with multiplier 31, then adds
        // the installed list's hash.
        return this.installed.hashCode() + TextUtils2.addStringHash(this.device.hashCode() * 31, 31, this.revision);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UpdateQuery(device=");
        sb.append(this.device);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", installed=");
        sb.append(this.installed);
        sb.append(")");
        return sb.toString();
    }
}
