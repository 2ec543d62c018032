/*
 * Four two-argument functions, chosen by variant. Variants 0 and 1 take a DownloadTask and a
 * timestamp and return either a copy in a new phase or the input unchanged. Variant 2 reacts to a
 * change between two p1.w_2 values on the q.c0_2 held in the inherited field e. Any other variant
 * tests one index of a u8.e_2 and records the answer on a y8.e_2.
 */
package app.install;

import app.background.a1_2;
import app.background.p1_2;

import app.store.model.DownloadTask;
import app.store.model.TaskPhase;
import j2.g1_2;
import j7.Unit;
import q.z0_2;
import y7.Function1;
import y7.Function2;

public final class TaskStateUpdater extends z7.h_2 implements Function2 {
    public final int variant;

    /**
     * Everything except variant goes to the superclass. Cases 2 and 3 cast its field e, so the
     * receiver must match the chosen variant or a ClassCastException follows.
     */
    public TaskStateUpdater(int arity, Object receiver, Class owner, String name, String signature, int modifiers, int flags, int variant) {
        super(arity, receiver, owner, name, signature, modifiers, flags);
        this.variant = variant;
    }

    @Override public final Object invoke(Object first, Object second) {
        switch (variant) {
            case 0: {
                // Cancels the task unless its phase forbids it or it has already finished.
                DownloadTask task = (DownloadTask) first;
                long now = ((Number) second).longValue();
                // A task that cannot be cancelled comes back as the very same object. Otherwise
                // the fourth copy argument is scratchStart plus one, so 7 gives 8, and second
                // becomes the time argument.
                return !TaskStateFilters.NON_CANCELLABLE_PHASES.contains(task.phase) && !task.isFinished()
                        ? DownloadTask.copy(task, TaskPhase.CANCELLED, 0L, task.scratchStart + 1L, null, null, now, null, null, false,
                        14295) : task;
            }
            case 1: {
                // Puts a resumable task back in line: ready to install if a verified file exists, else queued.
                DownloadTask task = (DownloadTask) first;
                long now = ((Number) second).longValue();
                // Phases outside RESUMABLE_PHASES return the input object, and a non-null
                // verifiedFileName selects READY_TO_INSTALL.
                return TaskStateFilters.RESUMABLE_PHASES.contains(task.phase)
                        ? DownloadTask.copy(task, task.verifiedFileName != null ? TaskPhase.READY_TO_INSTALL : TaskPhase.QUEUED, 0L,
                        1L + task.scratchStart, null, null, now, null, null, false, 29911) : task;
            }
            case 2: {
                p1.w_2 previous = (p1.w_2) first;
                p1.w_2 current = (p1.w_2) second;
                q.c0_2 node = (q.c0_2) this.e;
                // Nothing happens unless node.q_3 is true and current.a() differs from
                // previous.a().
                if (node.q_3) {
                    boolean focused = current.a();
                    if (focused != previous.a()) {
                        // The optional listener u receives the new boolean before any other side
                        // effect.
                        Function1 listener = node.u;
                        if (listener != null) {
                            listener.invoke(focused);
                        }
                        z0_2 key = q.d0_2.r;
                        if (focused) {
                            j8.x_2.w(node.v0(), null, null, new a1_2(node, null, 13), 3);
                            z7.u_2 ref = new z7.u_2();
                            // j2.k_2.t may fill ref.d. A non-null value has a() called on it and
                            // is kept in node.w; otherwise node.w ends up null.
                            j2.k_2.t(node, new p1_2(17, ref, node));
                            a0.t0_2 pinned = (a0.t0_2) ref.d;
                            if (pinned != null) {
                                pinned.a();
                            } else {
                                pinned = null;
                            }
                            node.w = pinned;
                            g1_2 coordinator = node.x;
                            // j2.k_2.j runs only when x is non-null, its S0().q_3 is true and
                            // node.q_3 still holds.
                            if (coordinator != null && coordinator.S0().q_3 && node.q_3) {
                                j2.k_2.j(node, key);
                            }
                        } else {
                            // On the false side, the held value has b() called on it and node.w is
                            // cleared before the same j call.
                            a0.t0_2 pinned = node.w;
                            if (pinned != null) {
                                pinned.b();
                            }
                            node.w = null;
                            if (node.q_3) {
                                j2.k_2.j(node, key);
                            }
                        }
                        // o runs on every change, whether true or false.
                        j2.k_2.o(node);
                        u.i_2 interactions = node.t_2;
                        if (interactions != null) {
                            if (focused) {
                                // A stored u.d_2 is closed by emitting a u.e_2 around it before v
                                // is replaced or cleared, so v never holds more than one.
                                u.d_2 focus = node.v;
                                if (focus != null) {
                                    node.K0(interactions, new u.e_2(focus));
                                    node.v = null;
                                }
                                u.d_2 newFocus = new u.d_2();
                                node.K0(interactions, newFocus);
                                node.v = newFocus;
                            } else {
                                u.d_2 focus = node.v;
                                if (focus != null) {
                                    node.K0(interactions, new u.e_2(focus));
                                    node.v = null;
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                u8.e_2 source = (u8.e_2) first;
                int index = ((Number) second).intValue();
                y8.e_2 target = (y8.e_2) this.e;
                boolean matches;
                // matches is true only when k(index) is false and j(index).h() is true. It is
                // stored in target.b and also returned.
                if (!source.k(index) && source.j(index).h()) {
                    matches = true;
                } else {
                    matches = false;
                }
                target.b = matches;
                return matches;
            }
        }
    }
}
