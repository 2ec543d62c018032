/*
 * Resumes a suspended ImagePipeline.resolve call. The resumed value is stored and the sign bit of
 * stateBits is set. resolve is then re-entered with a null input and this object, whose input
 * field keeps the ImageInput.
 */
package app.imagecache.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public ImageInput input;
    public final ImagePipeline owner;
    public int stateBits;
    public Object value;

    public ResolveContinuation(ImagePipeline imagePipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imagePipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.resolve(null, this);
    }
}
