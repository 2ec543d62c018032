/*
 * Hands out the shared StoreCatalogSerializer instance for StoreCatalog.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class StoreCatalogCompanion {
    public final KSerializer<StoreCatalog> serializer() {
        return StoreCatalogSerializer.INSTANCE;
    }
}
