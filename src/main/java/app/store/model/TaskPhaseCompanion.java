/*
 * Returns TaskPhase's serializer by reading the lazy value held in
 * TaskPhase.$cachedSerializer$delegate.
 */
package app.store.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class TaskPhaseCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) TaskPhase.$cachedSerializer$delegate).getValue();
    }
}
