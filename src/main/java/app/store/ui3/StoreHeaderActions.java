/*
 * Holds a header's back, search-change and search-submit callbacks in final fields, and
 * checkNotNullParameter rejects a null for any of them. equals compares the three in declaration
 * order and stops at the first mismatch. hashCode folds them as (h(onBack) * 31 +
 * h(onSearchChange)) * 31 + h(onSearchSubmit), so holders that equals accepts hash alike.
 */
package app.store.ui3;

import functions.Action0;
import functions.Function1;

import z7.KotlinIntrinsics;

public final class StoreHeaderActions {
    public final Action0 onBack;
    /**
     * Unlike the two Action0 callbacks, this one takes a single argument.
     */
    public final Function1 onSearchChange;
    public final Action0 onSearchSubmit;

    public StoreHeaderActions(Action0 onBack, Function1 onSearchChange, Action0 onSearchSubmit) {
        KotlinIntrinsics.checkNotNullParameter(onBack, "onBack");
        KotlinIntrinsics.checkNotNullParameter(onSearchChange, "onSearchChange");
        KotlinIntrinsics.checkNotNullParameter(onSearchSubmit, "onSearchSubmit");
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
            if (!KotlinIntrinsics.areEqual(this.onBack, actions.onBack)) {
                return false;
            } else if (!KotlinIntrinsics.areEqual(this.onSearchChange, actions.onSearchChange)) {
                return false;
            } else {
                return KotlinIntrinsics.areEqual(this.onSearchSubmit, actions.onSearchSubmit);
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
