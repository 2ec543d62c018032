/*
 * Immutable data for one screenshot image: its id, URL, pixel size and alternative text.
 * StoreScreenshotSerializer builds it through the mask constructor, which demands all five
 * elements. Other code uses the plain constructor, which rejects null strings but accepts any
 * width and height, zero or negative included.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoreScreenshot {
   public static final StoreScreenshotCompanion Companion = new StoreScreenshotCompanion();
   public final String imageId;
   public final String url;
   public final int width;
   public final int height;
   public final String altText;

   /**
    * Used when decoding. seen holds bit 2^n for each element n that was read.
    */
   public StoreScreenshot(int seen, String imageId, String url, int width, int height, String altText) {
      // All five elements are required.
      if (31 != (seen & 31)) {
         // Example: a payload missing altText gives seen 15, and 15 & 31 is not 31, so a
         // missing-field error is thrown.
         PluginExceptionsKt.throwMissingFieldException(seen, 31, StoreScreenshotSerializer.INSTANCE.getDescriptor());
      }

      this.imageId = imageId;
      this.url = url;
      this.width = width;
      this.height = height;
      this.altText = altText;
   }

   /**
    * Direct constructor. Only the three strings are checked for null.
    */
   public StoreScreenshot(String imageId, String url, int width, int height, String altText) {
      Intrinsics.checkNotNullParameter(imageId, "imageId");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(altText, "altText");
      this.imageId = imageId;
      this.url = url;
      this.width = width;
      this.height = height;
      this.altText = altText;
   }

   /**
    * Screenshots are equal only when all five fields match, the text fields by content.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StoreScreenshot)) {
         return false;
      } else {
         StoreScreenshot screenshot = (StoreScreenshot)other;
         if (!Intrinsics.areEqual(this.imageId, screenshot.imageId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, screenshot.url)) {
            return false;
         } else if (this.width != screenshot.width) {
            return false;
         } else if (this.height != screenshot.height) {
            return false;
         } else {
            return Intrinsics.areEqual(this.altText, screenshot.altText);
         }
      }
   }

   public int hashCode() {
      // Uses the same five fields as equals, so equal screenshots share a hash.
      int result = this.imageId.hashCode();
      result = result * 31 + this.url.hashCode();
      result = result * 31 + Integer.hashCode(this.width);
      result = result * 31 + Integer.hashCode(this.height);
      return result * 31 + this.altText.hashCode();
   }

   public String toString() {
      // Shows all five fields, the image URL included.
      return "StoreScreenshot(imageId="
         + this.imageId
         + ", url="
         + this.url
         + ", width="
         + this.width
         + ", height="
         + this.height
         + ", altText="
         + this.altText
         + ')';
   }
}
