/*
 * Returns InstallState's serializer, read from its lazy holder on every call.
 */
package app.store.model;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class InstallStateCompanion {
    public final KSerializer<InstallState> serializer() {
        return (KSerializer) ((Lazy) InstallState.serializerLazy).getValue();
    }
}
