/*
 * Turns a kind number and a Function1 target into a no-argument callback. Each time it is invoked,
 * it sends one fixed event object to the target and returns Unit. LoadMoreContent builds one with
 * kind 6 for its load-more button.
 */
package app.store.ui4;

import app.store2.LoadMore;
import app.store2.a0_2;
import app.store2.a_2;
import app.store2.b0_2;
import app.store2.b_2;
import app.store2.c0_2;
import app.store2.c_2;
import app.store2.d0_2;
import app.store2.e0_2;
import app.store2.e_2;
import app.store2.f0_2;
import app.store2.f_2;
import app.store2.g0_2;
import app.store2.h0_2;
import app.store2.j0_2;
import app.store2.k_2;
import app.store2.l_2;
import app.store2.n0_2;
import app.store2.p_2;
import app.store2.q0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final Function1 target;

    /**
     * kind is fixed at construction. Any value outside 0 to 20, negatives included, falls to the
     * default branch and sends n0_2.a.
     */
    public ActionDispatcher(Function1 function1, int i) {
        this.kind = i;
        this.target = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Function1 function1 = this.target;
        // Kinds 1 and 2 both send f_2.a, and kinds 7 and 8 both send p_2.a. Every other kind from
        // 0 to 20 sends its own event.
        switch (i) {
            case 0:
                function1.invoke(e_2.a);
                break;
            case 1:
                function1.invoke(f_2.a);
                break;
            case 2:
                function1.invoke(f_2.a);
                break;
            case 3:
                function1.invoke(a_2.a);
                break;
            case 4:
                function1.invoke(b_2.a);
                break;
            case 5:
                function1.invoke(c_2.a);
                break;
            // Kind 6 sends LoadMore.a, which the load-more button in LoadMoreContent triggers.
            case 6:
                function1.invoke(LoadMore.a);
                break;
            case 7:
                function1.invoke(p_2.a);
                break;
            case 8:
                function1.invoke(p_2.a);
                break;
            case 9:
                function1.invoke(k_2.a);
                break;
            case 10:
                function1.invoke(l_2.a);
                break;
            case 11:
                function1.invoke(g0_2.a);
                break;
            case 12:
                function1.invoke(j0_2.a);
                break;
            case 13:
                function1.invoke(e0_2.a);
                break;
            case 14:
                function1.invoke(a0_2.a);
                break;
            case 15:
                function1.invoke(f0_2.a);
                break;
            case 16:
                function1.invoke(h0_2.a);
                break;
            case 17:
                function1.invoke(d0_2.a);
                break;
            case 18:
                function1.invoke(b0_2.a);
                break;
            case 19:
                function1.invoke(c0_2.a);
                break;
            case 20:
                function1.invoke(q0_2.a);
                break;
            default:
                function1.invoke(n0_2.a);
                break;
        }
        return Unit.INSTANCE;
    }
}
