/*
 * Returns ReleaseChannel's serializer by reading the value of serializerLazy, which is declared as
 * Object and cast back to Lazy here.
 */
package app.store.dto;

import kotlinx.serialization.KSerializer;

import kotlin.Lazy;

public final class ReleaseChannelCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ReleaseChannel.serializerLazy).getValue();
    }
}
