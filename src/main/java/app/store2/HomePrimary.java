/*
 * Value event tied to one appId, passed through checkNotNullParameter when built. Two events are
 * equal exactly when their appId strings match, and hashCode uses that string's hash to stay
 * consistent with equals.
 */
package app.store2;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class HomePrimary implements HomeEvent {
    public final String appId;

    public HomePrimary(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomePrimary)) {
            return false;
        }
        HomePrimary homePrimary = (HomePrimary) obj;
        if (!Intrinsics.areEqual(this.appId, homePrimary.appId)) {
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
        // Printed as Primary(...), shorter than the class name.
        return TextUtils2.concat("Primary(appId=", this.appId, ")");
    }
}
