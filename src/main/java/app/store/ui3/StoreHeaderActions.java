/*
 * Holds a header's back, search-change and search-submit callbacks in final fields, and
 * checkNotNullParameter rejects a null for any of them. equals compares the three in declaration
 * order and stops at the first mismatch. hashCode folds them as (h(onBack) * 31 +
 * h(onSearchChange)) * 31 + h(onSearchSubmit), so holders that equals accepts hash alike.
 */
package app.store.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class StoreHeaderActions {
    public final Function0<Unit> onBack;
    /**
     * Unlike the two Action0 callbacks, this one takes a single argument.
     */
    public final Function1<? super String, Unit> onSearchChange;
    public final Function0<Unit> onSearchSubmit;

    public StoreHeaderActions(Function0<Unit> onBack, Function1<? super String, Unit> onSearchChange, Function0<Unit> onSearchSubmit) {
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Intrinsics.checkNotNullParameter(onSearchChange, "onSearchChange");
        Intrinsics.checkNotNullParameter(onSearchSubmit, "onSearchSubmit");
        this.onBack = onBack;
        this.onSearchChange = onSearchChange;
        this.onSearchSubmit = onSearchSubmit;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreHeaderActions)) {
            return false;
        } else {
            StoreHeaderActions actions = (StoreHeaderActions) other;
            // Compares onBack first; a later field is checked only when every earlier one matched.
            if (!Intrinsics.areEqual(this.onBack, actions.onBack)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onSearchChange, actions.onSearchChange)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.onSearchSubmit, actions.onSearchSubmit);
            }
        }
    }

    @Override
    public final int hashCode() {
        return (this.onBack.hashCode() * 31 + this.onSearchChange.hashCode()) * 31 + this.onSearchSubmit.hashCode();
    }

    @Override
    public final String toString() {
        // Lists all three callbacks using their own toString, in declaration order.
        return "StoreHeaderActions(onBack=" + this.onBack + ", onSearchChange=" + this.onSearchChange + ", onSearchSubmit=" + this.onSearchSubmit + ")";
    }
}
