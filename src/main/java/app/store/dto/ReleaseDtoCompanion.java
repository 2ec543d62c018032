/*
 * Returns the single ReleaseDtoSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class ReleaseDtoCompanion {
    public final KSerializer serializer() {
        return ReleaseDtoSerializer.INSTANCE;
    }
}
