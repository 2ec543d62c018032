/*
 * Returns the single CheckStoreUpdatesRequestSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class CheckStoreUpdatesRequestCompanion {
    public final KSerializer serializer() {
        return CheckStoreUpdatesRequestSerializer.INSTANCE;
    }
}
