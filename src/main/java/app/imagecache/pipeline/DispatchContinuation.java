/*
 * Resumes a suspended ImageInput.execute call. The resumed value is saved and the top bit of
 * stateBits is set. execute is then invoked on the ImageInput held in the field named dispatcher,
 * passing this object.
 */
package app.imagecache.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {
    public final ImageInput dispatcher;
    public ImagePipeline owner;
    public int stateBits;
    public Object value;

    public DispatchContinuation(ImageInput imageInput, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = imageInput;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.dispatcher.execute(this);
    }
}
