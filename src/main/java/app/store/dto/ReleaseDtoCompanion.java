/*
 * Returns the single ReleaseDtoSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

public final class ReleaseDtoCompanion {
    public final s8.a_2 serializer() {
        return ReleaseDtoSerializer.INSTANCE;
    }
}
