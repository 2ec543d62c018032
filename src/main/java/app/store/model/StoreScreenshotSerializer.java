/*
 * Converts StoreScreenshot values to and from a kotlinx.serialization structure with five
 * elements. The static descriptor fixes the names and indices: imageId 0, url 1, width 2, height
 * 3, altText 4. serialize writes them in that order. deserialize reads them in any order, records
 * each one in a bit mask, and the StoreScreenshot constructor rejects the result unless all five
 * were seen.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StoreScreenshotSerializer implements GeneratedSerializer {
   /**
    * Shared instance, returned by StoreScreenshotCompanion and used by StoreScreenshot to describe
    * missing elements.
    */
   public static final StoreScreenshotSerializer INSTANCE = new StoreScreenshotSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The count 5 must match the addElement calls below. Every element is marked non-optional,
      // which is why the constructor requires mask 31.
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.example.wappstore.android.modules.store.model.StoreScreenshot", INSTANCE, 5);
      generated.addElement("imageId", false);
      generated.addElement("url", false);
      generated.addElement("width", false);
      generated.addElement("height", false);
      generated.addElement("altText", false);
      descriptor = generated;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      StoreScreenshot screenshot = (StoreScreenshot)value;
      Intrinsics.checkNotNullParameter(screenshot, "value");
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // The indices written here must match the descriptor order, or a decoder would put values
      // into the wrong fields.
      output.encodeStringElement(desc, 0, screenshot.imageId);
      output.encodeStringElement(desc, 1, screenshot.url);
      output.encodeIntElement(desc, 2, screenshot.width);
      output.encodeIntElement(desc, 3, screenshot.height);
      output.encodeStringElement(desc, 4, screenshot.altText);
      output.endStructure(desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      boolean reading = true;
      String imageId = null;
      String url = null;
      String altText = null;
      int seen = 0;
      int width = 0;
      int height = 0;

      while (reading) {
         // -1 ends the loop once the decoder has no more elements.
         int index = input.decodeElementIndex(desc);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               imageId = input.decodeStringElement(desc, 0);
               // Element n sets bit 2^n, so a full read gives 31.
               seen |= 1;
               break;
            case 1:
               url = input.decodeStringElement(desc, 1);
               seen |= 2;
               break;
            case 2:
               width = input.decodeIntElement(desc, 2);
               seen |= 4;
               break;
            case 3:
               height = input.decodeIntElement(desc, 3);
               seen |= 8;
               break;
            case 4:
               altText = input.decodeStringElement(desc, 4);
               seen |= 16;
               break;
            default:
               // An index above 4 raises an error instead of being skipped.
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      // Example: if height never arrives, seen is 23, so the constructor throws instead of keeping
      // height at 0.
      return new StoreScreenshot(seen, imageId, url, width, height, altText);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order must mirror the descriptor: string, string, int, int, string.
      KSerializer[] result = new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)IntSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE};
      return result;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
