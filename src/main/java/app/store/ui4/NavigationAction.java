/*
 * Builds a card click callback that sends an event carrying the card's appId. Kind 0 sends
 * OpenDetail, and any other kind sends HomePrimary.
 */
package app.store.ui4;

import app.store.StoreCardItem;
import app.store2.HomePrimary;
import app.store2.OpenDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationAction implements Function0 {
    public final int kind;
    public final Function1 target;
    public final StoreCardItem item;

    public NavigationAction(Function1 function1, StoreCardItem storeCardItem, int i) {
        this.kind = i;
        this.target = function1;
        this.item = storeCardItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // appId is read from the item on each invoke, not at construction, so the event
                // carries whatever the field holds at click time.
                OpenDetail openDetail = new OpenDetail(this.item.appId);
                this.target.invoke(openDetail);
                break;
            default:
                HomePrimary homePrimary = new HomePrimary(this.item.appId);
                this.target.invoke(homePrimary);
                break;
        }
        return Unit.INSTANCE;
    }
}
