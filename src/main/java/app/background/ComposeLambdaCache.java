/*
 * Keeps one cached composable lambda per item id and rebuilds it only when the scope id or the
 * inputs change. contentTypeFor answers from the cache and otherwise asks the current item
 * provider.
 */
package app.background;

import kotlin.jvm.internal.Intrinsics;

public final class ComposeLambdaCache {
    public final l.j0_2 cache;
    public final h1.c_2 compositionContext;
    public final StateSource stateSource;

    public ComposeLambdaCache(h1.c_2 compositionContext, StateSource stateSource) {
        this.compositionContext = compositionContext;
        this.stateSource = stateSource;
        long[] emptyGroup = l.q0_2.a;
        this.cache = new l.j0_2();
    }

    public final y7.e_2 lambdaFor(int scopeId, Object id, Object inputs) {
        ComposeLambdaEntry composeLambdaEntry = (ComposeLambdaEntry) this.cache.g(id);
        // A hit needs the same scope id and equal inputs; on any mismatch a new entry replaces the
        // old one under the same id.
        if (composeLambdaEntry != null && composeLambdaEntry.scopeId == scopeId && Intrinsics.areEqual(composeLambdaEntry.argument, inputs)) {
            e1.g_2 existing = composeLambdaEntry.lambda;
            // The lambda is built on first use and stored in the entry, so later hits return the
            // same instance.
            if (existing == null) {
                existing = new e1.g_2(818252804, new ComposeLambdaBody(0, composeLambdaEntry.owner, composeLambdaEntry), true);
                composeLambdaEntry.lambda = existing;
            }
            return existing;
        }
        ComposeLambdaEntry result = new ComposeLambdaEntry(this, scopeId, id, inputs);
        this.cache.m(id, result);
        e1.g_2 existing = result.lambda;
        if (existing == null) {
            existing = new e1.g_2(818252804, new ComposeLambdaBody(0, this, result), true);
            result.lambda = existing;
        }
        return existing;
    }

    public final Object contentTypeFor(Object id) {
        if (id != null) {
            ComposeLambdaEntry composeLambdaEntry = (ComposeLambdaEntry) this.cache.g(id);
            if (composeLambdaEntry != null) {
                return composeLambdaEntry.argument;
            }
            // Not cached yet: ask the current item provider.
            ItemProvider itemProvider = (ItemProvider) this.stateSource.invoke();
            int index = itemProvider.indexOf(id);
            if (index != -1) {
                return itemProvider.contentTypeAt(index);
            }
        }
        // A null id, or an id the provider does not know, gives no content type.
        return null;
    }
}
