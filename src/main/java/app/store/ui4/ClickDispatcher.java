/*
 * Builds the click callback for one screenshot position. Each invoke wraps the stored index in a
 * new ViewScreenshot and passes it to the target. StoreListItemContent creates one per screenshot
 * item.
 */
package app.store.ui4;

import app.store2.ViewScreenshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements Function0 {
    public final Function1 target;
    public final int index;

    public ClickDispatcher(Function1 function1, int i) {
        this.target = function1;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        ViewScreenshot viewScreenshot = new ViewScreenshot(this.index);
        this.target.invoke(viewScreenshot);
        return Unit.INSTANCE;
    }
}
