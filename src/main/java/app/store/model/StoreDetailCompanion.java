/*
 * Hands out the shared StoreDetailSerializer instance for StoreDetail.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class StoreDetailCompanion {
    public final KSerializer<StoreDetail> serializer() {
        return StoreDetailSerializer.INSTANCE;
    }
}
