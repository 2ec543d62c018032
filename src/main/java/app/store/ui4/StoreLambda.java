/*
 * Packs eight unrelated callbacks into one class. The constructor stores an int tag and one
 * captured object, and each call to e switches on the tag, casting the captured object and the
 * three arguments to the types that branch needs. Tags 0 to 6 have their own branches and any
 * other tag takes the width-limiting layout branch, so a tag paired with the wrong captured type
 * fails with ClassCastException on its first call. Tag 2 returns a Boolean, tag 3 a k1.o_2, the
 * default branch the result of scope.d0, and the rest Unit.INSTANCE.
 */
package app.store.ui4;

import app.background.c0_2;
import app.background.p1_2;

import d2.w_2;

import app.store.ui2.i0_2;
import app.store.ui2.v0_2;

import h2.g1_2;
import h2.r0_2;

import k2.f1_2;

import kotlin.Unit;

import p0.c1_2;
import p0.x_2;
import p0.z0_2;

import u0.e0_2;
import u0.u0_2;

public final class StoreLambda implements y7.f_2 {
    public final int tag;
    public final Object captured;

    public StoreLambda(int i, Object obj) {
        this.tag = i;
        this.captured = obj;
    }

    @Override
    public final Object e(Object t1, Object t2, Object t3) {
        Object captured = this.captured;
        switch (this.tag) {
            case 0: {
                y7.c_2 onEvent = (y7.c_2) captured;
                e0_2 composer = (e0_2) t2;
                int changed = (Integer) t3;
                // composer.O gets the low bit of changed and whether changed & 0x11 differs from
                // 16. For changed = 16 that second value is false, and when O returns false the
                // section is skipped and composer.R() runs instead.
                if (composer.O(changed & 1, (changed & 0x11) != 16)) {
                    StoreScreensKt.renderSupportSection(onEvent, composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                c0_2 target = (c0_2) captured;
                Throwable cause = (Throwable) t1;
                // The Throwable in the first argument goes to the captured c0_2, and the other two
                // arguments are ignored.
                target.j(cause);
                return Unit.INSTANCE;
            }
            case 2: {
                // Applies a new selection range to the text field
                n0.f_2 state = (n0.f_2) captured;
                int start = (Integer) t1;
                int end = (Integer) t2;
                boolean isOriginal = (Boolean) t3;
                boolean changed = true;
                // With isOriginal false, both ends are mapped through state.x.a first, so every
                // check below uses the mapped values.
                if (!isOriginal) {
                    start = state.x.a(start);
                }
                if (!isOriginal) {
                    end = state.x.a(end);
                }
                if (state.w) {
                    long selection = state.u.b;
                    // The current selection packs start in the upper 32 bits and end in the lower
                    // 32, so 3 to 5 is (3L << 32) | 5. Asking for that same pair returns false and
                    // changes nothing.
                    if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                        int min = Math.min(start, end);
                        i0_2 none = i0_2.None;
                        // Both ends must lie between 0 and the text length. With length 5, a range
                        // of 2 to 7 resets the manager and returns false.
                        if (min >= 0 && Math.max(start, end) <= state.u.a.e.length()) {
                            if (!isOriginal && start != end) {
                                state.y.h(true);
                            } else {
                                z0_2 manager = state.y;
                                manager.t(false);
                                manager.q(none);
                            }
                            // Only this path returns true: it hands state.v.v.j a new z2.u_2 with
                            // the same state.u.a and the range packed by u2.e0_2.b.
                            state.v.v.j(new z2.u_2(state.u.a, u2.e0_2.b(start, end), null));
                        } else {
                            z0_2 manager = state.y;
                            manager.t(false);
                            manager.q(none);
                            changed = false;
                        }
                    } else {
                        changed = false;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                z0_2 manager = (z0_2) captured;
                k1.o_2 modifier = (k1.o_2) t1;
                e0_2 composer = (e0_2) t2;
                composer.W(1980580247);
                g3.c_2 density = (g3.c_2) composer.j(f1_2.h);
                Object sizeValue = composer.L();
                u0.c_2 empty = u0.j_2.a;
                // sizeState is created once, holding a g3.l_2 of 0, and is reused afterwards; both
                // callbacks below share that object.
                if (sizeValue == empty) {
                    sizeValue = u0.p_2.s(new g3.l_2(0L));
                    composer.g0(sizeValue);
                }
                u0_2 sizeState = (u0_2) sizeValue;
                // centerProvider is rebuilt only when manager changes and onSizeChanged only when
                // density changes, or when nothing is stored yet.
                boolean managerChanged = composer.h(manager);
                Object centerValue = composer.L();
                if (managerChanged || centerValue == empty) {
                    centerValue = new p1_2(15, manager, sizeState);
                    composer.g0(centerValue);
                }
                y7.a_2 centerProvider = (y7.a_2) centerValue;
                boolean densityChanged = composer.f(density);
                Object sizeCallbackValue = composer.L();
                if (densityChanged || sizeCallbackValue == empty) {
                    sizeCallbackValue = new c1_2(density, sizeState, 0);
                    composer.g0(sizeCallbackValue);
                }
                y7.c_2 onSizeChanged = (y7.c_2) sizeCallbackValue;
                k1.o_2 result = k1.a_2.a(modifier, new d3.a_2(7, centerProvider, onSizeChanged));
                composer.p(false);
                return result;
            }
            case 4: {
                r8.c_2 mutex = (r8.c_2) captured;
                // The mutex's field, reached through the static updater k, is cleared before
                // e(null) runs.
                r8.c_2.k.set(mutex, null);
                mutex.e(null);
                return Unit.INSTANCE;
            }
            case 5: {
                ((r8.h_2) captured).d();
                return Unit.INSTANCE;
            }
            case 6: {
                v0_2 state = (v0_2) captured;
                w_2 current = (w_2) t2;
                long position = current.c;
                state.e.d(position, x_2.d);
                return Unit.INSTANCE;
            }
            default: {
                // Caps the maximum width at the provided width, when one is specified
                y7.a_2 widthProvider = (y7.a_2) captured;
                h2.u0_2 scope = (h2.u0_2) t1;
                r0_2 measurable = (r0_2) t2;
                g3.a_2 constraints = (g3.a_2) t3;
                float width = ((g3.f_2) widthProvider.a()).d;
                long constraintsValue = constraints.a;
                // A NaN width passes 0 to g3.b_2.f along with the incoming constraints; otherwise
                // the width converted by scope.P is passed.
                int maxWidth = g3.b_2.f(!g3.f_2.b(width, Float.NaN) ? scope.P(width) : 0, constraintsValue);
                g1_2 placeable = measurable.e(g3.a_2.a(constraints.a, 0, 0, maxWidth, 0, 11));
                int placeableWidth = placeable.d;
                int placeableHeight = placeable.e;
                a0.q_2 placement = new a0.q_2(placeable, 4);
                // The layout takes the placeable's own measured width and height, and a0.q_2
                // places it.
                return scope.d0(placeableWidth, placeableHeight, k7.u_2.d, placement);
            }
        }
    }

    public StoreLambda(r8.c_2 mutex, r8.b_2 waiter) {
        this.tag = 4;
        this.captured = mutex;
    }
}
