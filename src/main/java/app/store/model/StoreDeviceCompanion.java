/*
 * Returns the shared StoreDeviceSerializer instance as StoreDevice's serializer.
 */
package app.store.model;

public final class StoreDeviceCompanion {
    public final s8.a_2 serializer() {
        return StoreDeviceSerializer.INSTANCE;
    }
}
