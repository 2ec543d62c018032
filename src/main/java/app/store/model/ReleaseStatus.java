/*
 * Four release availability states, with a serializer built lazily once per class load and read
 * back through ReleaseStatusCompanion.
 */
package app.store.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum ReleaseStatus {
    AVAILABLE,
    NO_RELEASE,
    DEVICE_INCOMPATIBLE,
    WITHDRAWN;

    public static final ReleaseStatusCompanion Companion = new ReleaseStatusCompanion();
    public static final Object serializerLazy;

    static {
        SerializerProvider serializerProvider = new SerializerProvider(2);
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerProvider);
    }

    private ReleaseStatus() {
    }
}
