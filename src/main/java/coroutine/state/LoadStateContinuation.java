/*
 * Resumes the suspending loadState call. It keeps owner and savedState across a suspension, and on
 * resume it stores the delivered result and calls loadState again with itself.
 */
package coroutine.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class LoadStateContinuation extends ContinuationImpl {
    public Function2 owner;
    public Object result;
    public int resultFlags;
    public Object savedState;

    public LoadStateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultFlags before re-entry. The other three arguments are null, so
        // everything the resumed call needs travels in this object's fields.
        this.resultFlags |= Integer.MIN_VALUE;
        return LoadStateKt.loadState(null, null, null, this);
    }
}
