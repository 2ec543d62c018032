/*
 * Runs one of five suspendable steps, chosen by variant, around installer sessions and background
 * jobs. Variant 0 creates a PackageInstaller session for a DownloadTask and returns its id.
 * Variant 1 runs a blocking call and turns interruption into cancellation, variant 2 replaces a
 * SingleJobRunner's job with a newly launched one, and variant 3 runs a block on the scope's
 * interceptor and waits for its result. Variant 4 compares two x3.c_2 values. b copies the
 * captured object into a fresh instance that holds the new value, and g runs that instance with
 * unit.
 */
package install;

import android.content.pm.PackageInstaller;

import core.SingleJobRunner;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReference;

import lambdas.RunnerLambda;

import app.store.model.DownloadTask;

public final class SessionContinuation extends p7.i_2 implements y7.e_2 {
    public final int variant;
    /**
     * Holds the InstallManager for variant 0, set at construction; for the other variants it holds
     * the argument given to b.
     */
    public Object value;
    /**
     * Holds, per variant: the DownloadTask, the q.f1_2 call, the SingleJobRunner, the block, or
     * the x3.p0_2 that value is compared against.
     */
    public final Object captured;

    public SessionContinuation(InstallManager manager, DownloadTask task, n7.c_2 completion) {
        super(2, completion);
        variant = 0;
        value = manager;
        captured = task;
    }

    public SessionContinuation(Object captured, n7.c_2 completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.captured = captured;
    }

    /**
     * Constructor for variant 3; it captures the block that q later runs.
     */
    public SessionContinuation(y7.e_2 block, n7.c_2 completion) {
        super(2, completion);
        variant = 3;
        captured = (p7.i_2) block;
    }

    @Override
    public final n7.c_2 b(Object value, n7.c_2 completion) {
        switch (variant) {
            case 0:
                return new SessionContinuation((InstallManager) this.value, (DownloadTask) captured, completion);
            case 1: {
                SessionContinuation continuation = new SessionContinuation((q.f1_2) captured, completion, 1);
                continuation.value = value;
                return continuation;
            }
            case 2: {
                SessionContinuation continuation = new SessionContinuation((SingleJobRunner) captured, completion, 2);
                continuation.value = value;
                return continuation;
            }
            case 3: {
                SessionContinuation continuation = new SessionContinuation((y7.e_2) (p7.i_2) captured, completion);
                continuation.value = value;
                return continuation;
            }
            default: {
                SessionContinuation continuation = new SessionContinuation((x3.p0_2) captured, completion, 4);
                continuation.value = value;
                return continuation;
            }
        }
    }

    @Override
    public final Object g(Object valueArg, Object completionArg) {
        switch (variant) {
            case 0:
                return ((SessionContinuation) b((j8.u_2) valueArg, (n7.c_2) completionArg)).q(j7.s_2.a);
            case 1:
                return ((SessionContinuation) b((j8.u_2) valueArg, (n7.c_2) completionArg)).q(j7.s_2.a);
            case 2:
                return ((SessionContinuation) b((j8.u_2) valueArg, (n7.c_2) completionArg)).q(j7.s_2.a);
            case 3:
                return ((SessionContinuation) b((j8.u_2) valueArg, (n7.c_2) completionArg)).q(j7.s_2.a);
            default:
                return ((SessionContinuation) b((x3.p0_2) valueArg, (n7.c_2) completionArg)).q(j7.s_2.a);
        }
    }

    @Override
    public final Object q(Object result) {
        try {
            int variant = this.variant;
            boolean started = false;
            Object captured = this.captured;
            switch (variant) {
                case 0: {
                    // Opens a new installer session sized for the task's artifact.
                    i9.c_2.L(result);
                    PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
                    DownloadTask task = (DownloadTask) captured;
                    params.setAppPackageName(task.artifact.packageName);
                    params.setSize(task.artifact.size);
                    params.setRequireUserAction(1);
                    // The new session's id is returned boxed; sessions are reopened later by this
                    // id, as InstallContinuation variant 1 does with attempt.sessionId.
                    int sessionId = ((PackageInstaller) ((InstallManager) this.value).packageInstaller)
                            .createSession(params);
                    return new Integer(sessionId);
                }
                case 1: {
                    // Runs the blocking call so that cancellation interrupts the thread.
                    i9.c_2.L(result);
                    n7.h_2 context = ((j8.u_2) this.value).j();
                    q.f1_2 call = (q.f1_2) captured;
                    try {
                        j8.q1_2 threadState = new j8.q1_2();
                        // threadState is built from the job of the scope's context before the
                        // call; the loop goes on to the call only for state 0, 2 or 3, and any
                        // other state is passed to j8.q1_2.n.
                        threadState.i = j8.x_2.s(j8.x_2.p(context), true, threadState);
                        AtomicIntegerFieldUpdater updater = j8.q1_2.j;
                        while (true) {
                            int state = updater.get(threadState);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    j8.q1_2.n(state);
                                    throw null;
                                }
                            } else if (!updater.compareAndSet(threadState, state, 0)) {
                                continue;
                            }
                            try {
                                // threadState.m runs in finally, whether the call returns or
                                // throws.
                                return call.a();
                            } finally {
                                threadState.m();
                            }
                        }
                    } catch (Throwable e) {
                        // An InterruptedException from the call becomes a CancellationException
                        // with the interrupt kept as its cause; other errors pass through
                        // unchanged.
                        if (e instanceof InterruptedException) {
                            throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                    .initCause(e);
                        }
                        throw e;
                    }
                }
                case 2: {
                    // Replaces the runner's current job with a newly launched one.
                    i9.c_2.L(result);
                    j8.u_2 scope = (j8.u_2) this.value;
                    SingleJobRunner runner = (SingleJobRunner) captured;
                    // The old job is taken out first and passed to RunnerLambda, so the new job
                    // receives its predecessor.
                    j8.z0_2 previous = (j8.z0_2) runner.job.getAndSet(null);
                    AtomicReference jobRef = runner.job;
                    j8.a0_2 job = j8.x_2.w(scope, null, null, new RunnerLambda(previous, runner, null, 20), 3);
                    // The new job is stored only if the slot is still empty: success returns true,
                    // a slot already filled by another caller returns false, and a failed
                    // compareAndSet that then finds the slot empty retries.
                    while (true) {
                        if (jobRef.compareAndSet(null, job)) {
                            started = true;
                        } else if (jobRef.get() == null) {
                            continue;
                        }
                        return started;
                    }
                }
                case 3: {
                    // Runs the block on the current dispatcher and blocks until it completes.
                    i9.c_2.L(result);
                    // The element for key n7.d_2.d must be present in the scope's context; if it
                    // is absent, requireNonNull throws NullPointerException.
                    n7.f_2 element = ((j8.u_2) this.value).j().g(n7.d_2.d);
                    Objects.requireNonNull(element);
                    n7.e_2 interceptor = (n7.e_2) element;
                    Object outcome;
                    j8.m_2 deferred = j8.x_2.a();
                    a7.b_2 block = new a7.b_2(deferred, (y7.e_2) (p7.i_2) captured, null);
                    // The block starts UNDISPATCHED on the interceptor; while deferred.R() is
                    // false, the loop calls j8.x_2.A with a new a0.a1_2, returns its outcome and
                    // retries only on InterruptedException.
                    j8.x_2.v(j8.u0_2.d, interceptor, j8.v_2.UNDISPATCHED, block);
                    while (!deferred.R()) {
                        try {
                            outcome = j8.x_2.A(interceptor, new a0.a1_2(deferred, null, 10));
                        } catch (Throwable e) {
                            if (e instanceof InterruptedException) {
                                continue;
                            }
                            throw e;
                        }
                        return outcome;
                    }
                    // Once the deferred reports completion, its raw state decides the result: a
                    // j8.w0_2 state throws IllegalStateException, a j8.o_2 state throws its field
                    // a, and any other state goes through j8.x_2.D.
                    Object state = j8.g1_2.d.get(deferred);
                    if (state instanceof j8.w0_2) {
                        throw new IllegalStateException("This job has not completed yet");
                    }
                    if (state instanceof j8.o_2) {
                        throw ((j8.o_2) state).a;
                    }
                    outcome = j8.x_2.D(state);
                    return outcome;
                }
                default: {
                    i9.c_2.L(result);
                    x3.p0_2 state = (x3.p0_2) this.value;
                    // Returns true only when value is an x3.c_2 whose a is at most the captured
                    // one's, for example 3 against 5; in every other case it returns started,
                    // which is still false here.
                    return state instanceof x3.c_2
                            && ((x3.c_2) state).a <= ((x3.c_2) (x3.p0_2) captured).a ? true : started;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable is rethrown unchanged, so checked errors escape q without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
