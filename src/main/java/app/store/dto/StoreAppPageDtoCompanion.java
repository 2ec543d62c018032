/*
 * Returns the shared StoreAppPageDtoSerializer singleton for StoreAppPageDto.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class StoreAppPageDtoCompanion {
    public final KSerializer serializer() {
        return StoreAppPageDtoSerializer.INSTANCE;
    }
}
