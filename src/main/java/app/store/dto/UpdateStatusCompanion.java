/*
 * Returns UpdateStatus's serializer by reading the value of serializerLazy, which is declared as
 * Object and cast back to Lazy here.
 */
package app.store.dto;

import kotlin.Lazy;

public final class UpdateStatusCompanion {
    public final s8.a_2 serializer() {
        return (s8.a_2) ((Lazy) UpdateStatus.serializerLazy).getValue();
    }
}
