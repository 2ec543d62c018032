/*
 * Holds the two page callbacks, onBack and onEffect, as one value handed to the screens, with
 * equality over both fields.
 */
package app.catalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// 页面回调的聚合。
public final class PageActions {
    public final Function0 onBack;
    public final Function2 onEffect;

    /**
     * Both callbacks are required, and a null argument throws here, so the fields are never null
     * and hashCode can call them without checks.
     */
    public PageActions(Function0 onBack, Function2 onEffect) {
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Intrinsics.checkNotNullParameter(onEffect, "onEffect");
        this.onBack = onBack;
        this.onEffect = onEffect;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageActions)) {
            return false;
        }
        PageActions pageActions = (PageActions) obj;
        if (!Intrinsics.areEqual(this.onBack, pageActions.onBack)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onEffect, pageActions.onEffect)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times onBack's hash plus onEffect's hash; equal objects get equal hashes
        // because equals compares the same two fields.
        int result = this.onBack.hashCode() * 31;
        return this.onEffect.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PageActions(onBack=" + this.onBack + ", onEffect=" + this.onEffect + ")";
    }
}
