/*
 * Click handler for one tab that passes the tab to onSelect only when it was not already selected,
 * so tapping the current tab does nothing.
 */
package app.store.ui3;

import app.store.StoreTab;

import functions.Action0;
import functions.Function1;

import lang.Unit;

public final class StoreTabClickAction implements Action0 {

    public final boolean selected;
    public final Function1 onSelect;
    public final StoreTab tab;

    public StoreTabClickAction(boolean selected, Function1 onSelect, StoreTab tab){
        this.selected = selected;
        this.onSelect = onSelect;
        this.tab = tab;
    }

    @Override
    public final Object invoke() {
        if (!selected) {
            onSelect.invoke(tab);
        }
        return Unit.INSTANCE;
    }

}
