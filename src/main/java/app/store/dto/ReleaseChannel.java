/*
 * Lists six release channels and holds their serializer behind a Kotlin Lazy. The static block
 * creates the Lazy once from an IndexedSerializerFactory, and ReleaseChannelCompanion reads it on
 * demand.
 */
package app.store.dto;

import kotlin.LazyKt;
import app.store.serial.IndexedSerializerFactory;
import kotlin.LazyThreadSafetyMode;

public enum ReleaseChannel {
    ANDROID, SCREENING, GAME, STORE, LAUNCHER, RESEARCH;

    public static final ReleaseChannelCompanion Companion = new ReleaseChannelCompanion();
    public static final Object serializerLazy;

    static {
        IndexedSerializerFactory serializerFactory = new IndexedSerializerFactory(23);
        // With PUBLICATION, concurrent first reads may each run the factory, and the first value
        // published is kept.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        serializerLazy = LazyKt.lazy(mode, serializerFactory);
    }

    private ReleaseChannel() {
    }
}
