/*
 * Returns the shared CatalogQuerySerializer instance as CatalogQuery's serializer.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class CatalogQueryCompanion {
    public final KSerializer serializer() {
        return CatalogQuerySerializer.INSTANCE;
    }
}
