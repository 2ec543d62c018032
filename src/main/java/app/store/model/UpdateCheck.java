/*
 * Result of one update check: the list of apps found plus counts of apps reported as unknown and
 * as failed. The list is stored as given, neither copied nor null-checked, and equality compares
 * its contents and both counts.
 */
package app.store.model;

import app.background.TextUtils2;
import java.util.ArrayList;

public final class UpdateCheck {
    public final ArrayList apps;
    public final int failedCount;
    public final int unknownCount;

    public UpdateCheck(ArrayList apps, int unknownCount, int failedCount) {
        this.apps = apps;
        this.unknownCount = unknownCount;
        this.failedCount = failedCount;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof UpdateCheck)) {
                return false;
            }
            UpdateCheck updateCheck = (UpdateCheck) other;
            if (!this.apps.equals(updateCheck.apps) || this.unknownCount != updateCheck.unknownCount || this.failedCount != updateCheck.failedCount) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The hash starts from the apps list's hash times 31, folds in unknownCount with
        // multiplier 31 and adds failedCount last, so the field order affects the result.
        return Integer.hashCode(this.failedCount) + TextUtils2.addIntHash(this.unknownCount, this.apps.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UpdateCheck(apps=");
        sb.append(this.apps);
        sb.append(", unknownCount=");
        sb.append(this.unknownCount);
        sb.append(", failedCount=");
        sb.append(this.failedCount);
        sb.append(")");
        return sb.toString();
    }
}
