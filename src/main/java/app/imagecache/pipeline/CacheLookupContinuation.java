/*
 * Holds the state of a suspended ImagePipeline.lookupCache call: a key, a decoder and four u_2
 * values. invokeSuspend saves the resumed value and re-enters lookupCache with this object.
 */
package app.imagecache.pipeline;

import app.imagecache.core.CacheKey;

import app.imagecache.decode.ImageDecoder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import z7.u_2;

public final class CacheLookupContinuation extends ContinuationImpl {
    public ImageDecoder decoder;
    public Object input;
    public CacheKey key;
    public final ImagePipeline owner;
    public u_2 sourceA;
    public u_2 sourceB;
    public u_2 sourceC;
    public u_2 sourceD;
    public int stateBits;
    public Object value;

    public CacheLookupContinuation(ImagePipeline imagePipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = imagePipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks the re-entry, and the null arguments leave this object as the only
        // source of state.
        this.stateBits |= Integer.MIN_VALUE;
        return ImagePipeline.lookupCache(this.owner, null, null, null, null, this);
    }
}
