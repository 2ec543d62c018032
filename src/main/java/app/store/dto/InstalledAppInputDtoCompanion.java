/*
 * Returns the shared InstalledAppInputDtoSerializer singleton for InstalledAppInputDto.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class InstalledAppInputDtoCompanion {
    public final KSerializer serializer() {
        return InstalledAppInputDtoSerializer.INSTANCE;
    }
}
