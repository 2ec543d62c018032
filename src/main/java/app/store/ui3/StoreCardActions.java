/*
 * Value holder pairing a card's open-detail callback with its primary-action callback. Both are
 * rejected by checkNotNullParameter if null, and equals, hashCode and toString are built from the
 * two callbacks in that order.
 */
package app.store.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class StoreCardActions {
    public final Function0<Unit> onOpenDetail;
    public final Function0<Unit> onPrimaryAction;

    public StoreCardActions(Function0<Unit> onOpenDetail, Function0<Unit> onPrimaryAction) {
        Intrinsics.checkNotNullParameter(onOpenDetail, "onOpenDetail");
        Intrinsics.checkNotNullParameter(onPrimaryAction, "onPrimaryAction");
        this.onOpenDetail = onOpenDetail;
        this.onPrimaryAction = onPrimaryAction;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreCardActions)) {
            return false;
        } else {
            StoreCardActions actions = (StoreCardActions) other;
            // Compares onOpenDetail first and stops at the first mismatch, so two holders are
            // equal only when both callbacks are equal.
            if (!Intrinsics.areEqual(this.onOpenDetail, actions.onOpenDetail)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.onPrimaryAction, actions.onPrimaryAction);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the callbacks as h(onOpenDetail) * 31 + h(onPrimaryAction), so holders that
        // equals accepts always hash alike.
        return this.onOpenDetail.hashCode() * 31 + this.onPrimaryAction.hashCode();
    }

    @Override
    public final String toString() {
        return "StoreCardActions(onOpenDetail=" + this.onOpenDetail + ", onPrimaryAction=" + this.onPrimaryAction + ")";
    }
}
