/*
 * Returns the single ResolveStoreDownloadRequestSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class ResolveStoreDownloadRequestCompanion {
    public final KSerializer serializer() {
        return ResolveStoreDownloadRequestSerializer.INSTANCE;
    }
}
