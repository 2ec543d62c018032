/*
 * Hands out the shared StoreReleaseSerializer instance for StoreRelease values.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class StoreReleaseCompanion {
   public final KSerializer serializer() {
      return (KSerializer)StoreReleaseSerializer.INSTANCE;
   }
}
