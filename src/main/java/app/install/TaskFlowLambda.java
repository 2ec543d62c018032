/*
 * Three-argument suspending function whose two variants behave the same way. invoke ignores its
 * first two arguments, runs a fresh instance with the third as completion, and reports Unit.
 */
package app.install;

import j7.Unit;
import n7.Continuation;
import p7.SuspendLambda;
import y7.Function3;

public final class TaskFlowLambda extends SuspendLambda implements Function3 {
    /**
     * Copied into each new instance, but neither method's outcome depends on it.
     */
    public final int variant;

    public TaskFlowLambda(int $arity, Continuation $completionOrNull, int variant) {
        super($arity, $completionOrNull);
        this.variant = variant;
    }

    @Override public final Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0: {
                // Only the completion is kept; p1 and p2 never reach the new lambda.
                Continuation completion = (Continuation) p3;
                TaskFlowLambda lambda = new TaskFlowLambda(3, completion, 0);
                Unit unit = Unit.INSTANCE;
                // Whatever invokeSuspend returns is dropped, so callers always get Unit here.
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                Continuation completion = (Continuation) p3;
                TaskFlowLambda lambda = new TaskFlowLambda(3, completion, 1);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override public final Object invokeSuspend(Object $result) {
        switch (variant) {
            case 0:
                i9.c_2.L($result);
                return Unit.INSTANCE;
            default:
                i9.c_2.L($result);
                return Unit.INSTANCE;
        }
    }
}
