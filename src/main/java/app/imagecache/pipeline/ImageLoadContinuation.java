/*
 * Saves the state of a suspended ImagePipeline.loadImage call: decoder, reader, key, options,
 * source, a loop index and a pending value. invokeSuspend stores the resumed value and re-enters
 * loadImage with this object so the call can pick those fields up again.
 */
package app.imagecache.pipeline;

import app.imagecache.core.CacheKey;

import app.imagecache.core.ImageSource;

import app.imagecache.decode.ImageDecoder;

import app.imagecache.decode.StreamReader;

import app.imagecache.options.LoadOptions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImageLoadContinuation extends ContinuationImpl {
    public ImageDecoder decoder;
    public int index;
    public Object input;
    public CacheKey key;
    public LoadOptions options;
    public final ImagePipeline owner;
    public Object pendingValue;
    public StreamReader reader;
    public ImageSource source;
    public int stateBits;

    public ImageLoadContinuation(ImagePipeline imagePipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imagePipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of stateBits before re-entering. Every other argument is null, so
        // loadImage can only recover its state from this object.
        this.stateBits |= Integer.MIN_VALUE;
        return ImagePipeline.loadImage(this.owner, null, null, null, null, null, null, this);
    }
}
