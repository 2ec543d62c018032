/*
 * Returns the single DeviceCapabilitiesDtoSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

public final class DeviceCapabilitiesDtoCompanion {
    public final s8.a_2 serializer() {
        return DeviceCapabilitiesDtoSerializer.INSTANCE;
    }
}
