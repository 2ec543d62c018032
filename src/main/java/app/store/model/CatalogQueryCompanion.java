/*
 * Returns the shared CatalogQuerySerializer instance as CatalogQuery's serializer.
 */
package app.store.model;

public final class CatalogQueryCompanion {
    public final s8.a_2 serializer() {
        return CatalogQuerySerializer.INSTANCE;
    }
}
