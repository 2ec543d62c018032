/*
 * Hands out the CatalogSource serializer by reading the value of its lazy holder.
 */
package app.store.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class CatalogSourceCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) CatalogSource.serializerLazy).getValue();
    }
}
