/*
 * Returns the single shared InstallAttemptSerializer instance for InstallAttempt.
 */
package app.store.model;

public final class InstallAttemptCompanion {
    public final s8.a_2 serializer() {
        return InstallAttemptSerializer.INSTANCE;
    }
}
