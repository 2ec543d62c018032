/*
 * Hands out the shared DownloadTaskSerializer instance for DownloadTask values.
 */
package app.store.model;

import kotlinx.serialization.KSerializer;

public final class DownloadTaskCompanion {
   public final KSerializer serializer() {
      return (KSerializer)DownloadTaskSerializer.INSTANCE;
   }
}
