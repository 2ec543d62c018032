/*
 * Lists four availability states and holds their serializer behind a Kotlin Lazy. The static block
 * creates the Lazy once, and AvailabilityStatusCompanion reads it on demand.
 */
package app.store.dto;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum AvailabilityStatus {
    AVAILABLE, NO_RELEASE, DEVICE_INCOMPATIBLE, WITHDRAWN;

    public static final AvailabilityStatusCompanion Companion = new AvailabilityStatusCompanion();
    public static final Object serializerLazy;

    static {
        SerializerFactory serializerFactory = new SerializerFactory(6);
        // With PUBLICATION, concurrent first reads may each run the factory, and the first value
        // published is kept.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        serializerLazy = LazyKt.lazy(mode, serializerFactory);
    }

    private AvailabilityStatus() {
    }
}
