/*
 * Gives FrozenArtifact's serializer: always the shared FrozenArtifactSerializer instance.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class FrozenArtifactCompanion {
    public final KSerializer serializer() {
        return FrozenArtifactSerializer.INSTANCE;
    }
}
