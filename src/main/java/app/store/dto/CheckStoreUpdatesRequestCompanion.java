/*
 * Returns the single CheckStoreUpdatesRequestSerializer instance, typed as s8.a_2.
 */
package app.store.dto;

public final class CheckStoreUpdatesRequestCompanion {
    public final s8.a_2 serializer() {
        return CheckStoreUpdatesRequestSerializer.INSTANCE;
    }
}
