/*
 * Returns the shared StoreDeviceSerializer instance as StoreDevice's serializer.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class StoreDeviceCompanion {
    public final KSerializer serializer() {
        return StoreDeviceSerializer.INSTANCE;
    }
}
