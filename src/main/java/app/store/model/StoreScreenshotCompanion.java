/*
 * Hands out the shared StoreScreenshotSerializer instance for StoreScreenshot values.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class StoreScreenshotCompanion {
   public final KSerializer serializer() {
      return (KSerializer)StoreScreenshotSerializer.INSTANCE;
   }
}
