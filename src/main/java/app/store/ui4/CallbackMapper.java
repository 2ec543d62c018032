/*
 * Adapts a one-argument callback for several callers, chosen by kind. It wraps a switch's Boolean
 * into SetWifiOnly, passes values through after checking their type, or filters u5.g_2 events
 * before forwarding them. Every branch calls next, except the event branch for ignored types or
 * when next is null.
 */
package app.store.ui4;

import app.store2.SetWifiOnly;

import j2.c2_2;

import q.f0_2;

public final class CallbackMapper implements y7.c_2 {
    public final int kind;
    public final y7.c_2 next;

    public CallbackMapper(y7.c_2 next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.kind) {
            case 0:
                this.next.j(new SetWifiOnly(((Boolean) obj).booleanValue()));
                return j7.s_2.a;
            case 1:
                // Under the lock on i1.p_2.c, i1.p_2.d is replaced by its f(...) with result.g().
                // The result itself is returned unchanged.
                i1.h_2 result = (i1.h_2) this.next.j((i1.n_2) obj);
                synchronized (i1.p_2.c) {
                    i1.p_2.d = i1.p_2.d.f(result.g());
                }
                return result;
            case 2:
                ((Number) obj).longValue();
                return this.next.j(obj);
            case 3:
                c2_2 node = (c2_2) obj;
                if (node instanceof f0_2) {
                    // Only f0_2 nodes are accepted, and next receives their r field. A null
                    // Boolean answer fails at getClass().
                    Boolean handled = (Boolean) this.next.j(((f0_2) node).r);
                    handled.getClass();
                    return handled;
                }
                throw new IllegalStateException("Node is not a GestureNode instance");
            default:
                u5.g_2 event = (u5.g_2) obj;
                // Only d_2 events are forwarded; c_2, e_2 and f_2 are ignored.
                if (!(event instanceof u5.e_2) && !(event instanceof u5.f_2)) {
                    if (event instanceof u5.d_2) {
                        if (this.next != null) {
                            this.next.j(event);
                        }
                    } else if (!(event instanceof u5.c_2)) {
                        // Any u5.g_2 that is none of the four checked types throws a5.c_2.
                        throw new a5.c_2();
                    }
                }
                return j7.s_2.a;
        }
    }
}
