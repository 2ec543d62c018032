/*
 * Six install states from PREPARING through FAILED. The serializer is reached through Companion,
 * which reads the lazily built holder.
 */
package app.store.model;

import kotlin.LazyKt;

import app.store.dto.SerializerFactory;

import kotlin.LazyThreadSafetyMode;

public enum InstallState {
    PREPARING,
    PENDING_USER_ACTION,
    COMMITTED,
    SUCCEEDED,
    CANCELLED,
    FAILED;

    public static final InstallStateCompanion Companion = new InstallStateCompanion();
    // Lazily created serializer, handed out by the companion.
    public static final Object serializerLazy;

    static {
        // The factory is handed to RequestMapper.lazy with PUBLICATION mode, and the result is
        // what InstallStateCompanion reads.
        SerializerFactory serializerFactory = new SerializerFactory(28);
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory);
    }
}
