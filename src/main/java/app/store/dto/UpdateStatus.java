/*
 * Lists five update states and holds their serializer behind a Kotlin Lazy. The static block
 * creates the Lazy once, and UpdateStatusCompanion reads it on demand.
 */
package app.store.dto;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum UpdateStatus {
    UPDATE_AVAILABLE, UP_TO_DATE, LOCAL_NEWER, UNAVAILABLE, NOT_FOUND;

    public static final UpdateStatusCompanion Companion = new UpdateStatusCompanion();
    public static final Object serializerLazy;

    static {
        SerializerFactory serializerFactory = new SerializerFactory(14);
        // With PUBLICATION, concurrent first reads may each run the factory, and the first value
        // published is kept.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        serializerLazy = LazyKt.lazy(mode, serializerFactory);
    }

    private UpdateStatus() {
    }
}
