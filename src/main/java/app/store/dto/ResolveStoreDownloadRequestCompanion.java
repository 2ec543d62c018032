/*
 * Returns the single ResolveStoreDownloadRequestSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

public final class ResolveStoreDownloadRequestCompanion {
    public final s8.a_2 serializer() {
        return ResolveStoreDownloadRequestSerializer.INSTANCE;
    }
}
