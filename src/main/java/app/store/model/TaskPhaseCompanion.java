/*
 * Returns TaskPhase's serializer by reading the lazy value held in
 * TaskPhase.$cachedSerializer$delegate.
 */
package app.store.model;

public final class TaskPhaseCompanion {
    public final s8.a_2 serializer() {
        return (s8.a_2) ((j7.e_2) TaskPhase.$cachedSerializer$delegate).getValue();
    }
}
