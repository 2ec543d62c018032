/*
 * Keeps the state of a suspended AppUiUtils.applyTransformations call: a list of items with index,
 * count and total counters, an ExecuteResult, a key, a reader and a decoder. Unlike the pipeline
 * continuations it has no owner field, and invokeSuspend passes only itself alongside four nulls.
 */
package app.imagecache.pipeline;

import app.imagecache.core.CacheKey;

import app.imagecache.decode.ImageDecoder;

import app.imagecache.decode.StreamReader;

import app.ui.store.AppUiUtils;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipelineContinuation extends ContinuationImpl {
    public int count;
    public ExecuteResult result;
    public int index;
    public List items;
    public CacheKey key;
    public StreamReader reader;
    public ImageDecoder decoder;
    public int stateBits;
    public int total;
    public Object value;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return AppUiUtils.applyTransformations(null, null, null, null, this);
    }

    public PipelineContinuation(Continuation continuation) {
        super(continuation);
    }
}
