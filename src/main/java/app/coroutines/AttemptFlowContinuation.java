/*
 * Holds the suspended state of AttemptFlow.collect; resuming stores the result, sets the top bit
 * of label and calls collect again with this object as its continuation.
 */
package app.coroutines;

public final class AttemptFlowContinuation extends p7.c_2 {

    public Object result;

    public int label;

    public final AttemptFlow flow;

    public AttemptFlowContinuation(AttemptFlow attemptFlow, n7.c_2 continuation) {
        super(continuation);
        this.flow = attemptFlow;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
