/*
 * Four release availability states, with a serializer built lazily once per class load and read
 * back through ReleaseStatusCompanion.
 */
package app.store.model;

public enum ReleaseStatus {
    AVAILABLE,
    NO_RELEASE,
    DEVICE_INCOMPATIBLE,
    WITHDRAWN;

    public static final ReleaseStatusCompanion Companion = new ReleaseStatusCompanion();
    public static final Object serializerLazy;

    static {
        SerializerProvider serializerProvider = new SerializerProvider(2);
        serializerLazy = i5.w_2.J(j7.f_2.PUBLICATION, serializerProvider);
    }

    private ReleaseStatus() {
    }
}
