/*
 * Returns the shared StoreAppSummaryDtoSerializer singleton for StoreAppSummaryDto.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class StoreAppSummaryDtoCompanion {
    public final KSerializer serializer() {
        return StoreAppSummaryDtoSerializer.INSTANCE;
    }
}
