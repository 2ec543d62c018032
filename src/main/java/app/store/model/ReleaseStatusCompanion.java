package app.store.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class ReleaseStatusCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) ReleaseStatus.serializerLazy).getValue();
    }
}
