/*
 * Supplies two fixed list items built from a HomeState and a Function1 target. Kind 0 renders the
 * state's tabs, and other kinds render a filled load-more button. The button shows the
 * store_load_more string, passes state.isLoadingMore into its model, and when pressed sends
 * LoadMore.a through an ActionDispatcher of kind 6.
 */
package app.store.ui4;

import com.jaltaza.wappstore.android.R;

import app.store.util.StoreUtilsKt;
import app.store2.HomeState;
import app.ui.components.CommunityButtonModel;
import app.ui.components.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import u0.e0_2;

public final class LoadMoreContent implements Function3 {
    public final int kind;
    public final HomeState state;
    public final Function1 target;

    public LoadMoreContent(HomeState homeState, Function1 function1, int i) {
        this.kind = i;
        this.state = homeState;
        this.target = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                z.i_2 itemScope = (z.i_2) obj;
                e0_2 composer = (e0_2) obj2;
                int intValue = (Integer) obj3;
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                // (intValue & 17) == 16 skips to R(). Otherwise the tabs are rendered with the
                // same target, so tab events reach the same handler as the button.
                if (composer.O(intValue & 1, (intValue & 17) != 16)) {
                    StoreScreensKt.renderTabs(this.state.tabs, this.target, composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            default:
                z.i_2 itemScope2 = (z.i_2) obj;
                e0_2 composer2 = (e0_2) obj2;
                int intValue2 = (Integer) obj3;
                Intrinsics.checkNotNullParameter(itemScope2, "$this$item");
                if (composer2.O(intValue2 & 1, (intValue2 & 17) != 16)) {
                    String label = StoreUtilsKt.getStringResource(R.string.store_load_more, composer2);
                    CommunityButtonModel block = new CommunityButtonModel(label, false, this.state.isLoadingMore, 0.0f, 0L, null, 1018);
                    Function1 target = this.target;
                    boolean changed = composer2.f(target);
                    Object action0 = composer2.L();
                    // The dispatcher is stored in the composer. It is rebuilt only when the target
                    // changes or the slot holds the empty marker u0.j_2.a, so repeated passes
                    // reuse one callback.
                    if (changed || action0 == u0.j_2.a) {
                        action0 = new ActionDispatcher(target, 6);
                        composer2.g0(action0);
                    }
                    ComponentsKt.FilledActionButton(block, (Function0) action0, null, composer2, 0, 4);
                } else {
                    composer2.R();
                }
                return Unit.INSTANCE;
        }
    }
}
