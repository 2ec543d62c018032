/*
 * Returns the shared ListStoreAppsRequestSerializer singleton for ListStoreAppsRequest.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class ListStoreAppsRequestCompanion {
    public final KSerializer serializer() {
        return ListStoreAppsRequestSerializer.INSTANCE;
    }
}
