/*
 * Resumes the suspending b8.a_2.h call. It stores the delivered result, sets the sign bit of
 * resultFlags and calls b8.a_2.h again with null and this object.
 */
package coroutine.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPageContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;

    public LoadPageContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return b8.a_2.h(null, this);
    }
}
