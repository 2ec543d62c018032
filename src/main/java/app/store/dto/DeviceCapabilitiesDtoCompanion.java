/*
 * Returns the single DeviceCapabilitiesDtoSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

public final class DeviceCapabilitiesDtoCompanion {
    public final KSerializer serializer() {
        return DeviceCapabilitiesDtoSerializer.INSTANCE;
    }
}
