/*
 * Gives StoreApp's serializer: always the single StoreAppSerializer instance.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class StoreAppCompanion {
    public final KSerializer serializer() {
        return StoreAppSerializer.INSTANCE;
    }
}
