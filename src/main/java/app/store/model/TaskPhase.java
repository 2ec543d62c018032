/*
 * Enumerates the phases of a task from QUEUED through installation, with FAILED and CANCELLED
 * among them, and keeps its serializer in a lazily read static that the companion returns.
 */
package app.store.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.store.dto.SerializerFactory;

public enum TaskPhase {
    QUEUED,
    RESOLVING,
    DOWNLOADING,
    PAUSED_BY_USER,
    WAITING_NETWORK,
    VERIFYING,
    READY_TO_INSTALL,
    WAITING_PERMISSION,
    WAITING_USER,
    INSTALLING,
    INSTALLED,
    FAILED,
    CANCELLED;

    public static final TaskPhaseCompanion Companion = new TaskPhaseCompanion();
    public static final Object $cachedSerializer$delegate;

    static {
        SerializerFactory factory = new SerializerFactory(21);
        // Built once in the static block from SerializerFactory(21); TaskPhaseCompanion casts it
        // to j7.e_2 and calls getValue().
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, factory);
    }

    private TaskPhase() {
    }
}
