package app.store.model;

public final class ReleaseStatusCompanion {
    public final s8.a_2 serializer() {
        return (s8.a_2) ((j7.e_2) ReleaseStatus.serializerLazy).getValue();
    }
}
