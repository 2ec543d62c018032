/*
 * Returns the single shared InstallAttemptSerializer instance for InstallAttempt.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class InstallAttemptCompanion {
    public final KSerializer serializer() {
        return InstallAttemptSerializer.INSTANCE;
    }
}
