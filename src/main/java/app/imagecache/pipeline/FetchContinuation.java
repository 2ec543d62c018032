/*
 * Carries the state of a suspended ImagePipeline.fetch call across suspension. The field named
 * options holds an ImageSource, not load options. invokeSuspend records the resumed value, sets
 * the top bit of stateBits and calls fetch again with nulls plus this object.
 */
package app.imagecache.pipeline;

import app.imagecache.core.CacheKey;

import app.imagecache.core.ImageSource;

import app.imagecache.decode.ImageDecoder;

import app.imagecache.decode.StreamReader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public ImageDecoder decoder;
    public int index;
    public Object input;
    public CacheKey key;
    public ImageSource options;
    public final ImagePipeline owner;
    public StreamReader reader;
    public int stateBits;
    public Object value;

    public FetchContinuation(ImagePipeline imagePipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imagePipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, null, null, null, this);
    }
}
