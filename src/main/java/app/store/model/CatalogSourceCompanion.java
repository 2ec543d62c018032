/*
 * Hands out the CatalogSource serializer by reading the value of its lazy holder.
 */
package app.store.model;

public final class CatalogSourceCompanion {
    public final s8.a_2 serializer() {
        return (s8.a_2) ((j7.e_2) CatalogSource.serializerLazy).getValue();
    }
}
