/*
 * Converts StoreRelease values to and from a kotlinx.serialization structure with nine elements.
 * The static descriptor fixes each element's name and its index, from 0 to 8. serialize writes the
 * fields in that index order. deserialize accepts elements in whatever order the decoder reports
 * them, sets one bit per element in a mask, and passes the mask to StoreRelease's checking
 * constructor. The two list elements use serializers held lazily in StoreRelease.childSerializers,
 * so both classes must agree on slots 6 and 7.
 */
package app.store.model;

import java.util.List;
import kotlin.Lazy;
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StoreReleaseSerializer implements GeneratedSerializer {
   /**
    * The single shared instance. StoreReleaseCompanion returns it, and StoreRelease's checking
    * constructor asks it for the descriptor when it reports missing elements.
    */
   public static final StoreReleaseSerializer INSTANCE = new StoreReleaseSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The count 9 must equal the number of addElement calls below. Each false marks an element
      // as not optional, which matches the StoreRelease constructor requiring all nine mask bits.
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.example.wappstore.android.modules.store.model.StoreRelease", INSTANCE, 9);
      generated.addElement("releaseId", false);
      generated.addElement("versionName", false);
      generated.addElement("fullVersion", false);
      generated.addElement("versionCode", false);
      generated.addElement("sizeBytes", false);
      generated.addElement("minSdk", false);
      generated.addElement("supportedAbis", false);
      generated.addElement("requiredFeatures", false);
      generated.addElement("publishedAt", false);
      descriptor = generated;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      StoreRelease release = (StoreRelease)value;
      Intrinsics.checkNotNullParameter(release, "value");
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // Only slots 6 and 7 of this array are read here. The other elements are written with the
      // primitive encode calls.
      Lazy[] serializers = StoreRelease.childSerializers;
      // Element indices must match the descriptor's addElement order, or decoding would put values
      // into the wrong fields.
      output.encodeStringElement(desc, 0, release.releaseId);
      output.encodeStringElement(desc, 1, release.versionName);
      output.encodeStringElement(desc, 2, release.fullVersion);
      output.encodeLongElement(desc, 3, release.versionCode);
      output.encodeLongElement(desc, 4, release.sizeBytes);
      output.encodeIntElement(desc, 5, release.minSdk);
      output.encodeSerializableElement(desc, 6, (KSerializer)serializers[6].getValue(), release.supportedAbis);
      output.encodeSerializableElement(desc, 7, (KSerializer)serializers[7].getValue(), release.requiredFeatures);
      output.encodeLongElement(desc, 8, release.publishedAt);
      // Closes the structure after the last element; every beginStructure is paired with this
      // call.
      output.endStructure(desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      Lazy[] serializers = StoreRelease.childSerializers;
      // Every local stays null or 0 until its element is decoded, so a value that never arrives is
      // caught by the mask, not by these defaults.
      boolean reading = true;
      String releaseId = null;
      String versionName = null;
      String fullVersion = null;
      long versionCode = 0L;
      long sizeBytes = 0L;
      long publishedAt = 0L;
      int seen = 0;
      int minSdk = 0;
      List supportedAbis = null;
      List requiredFeatures = null;

      while (reading) {
         // The decoder returns -1 when no elements are left, which ends the loop.
         int index = input.decodeElementIndex(desc);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               releaseId = input.decodeStringElement(desc, 0);
               // Bit n of seen is set when element n is read; element 0 is bit 1.
               seen |= 1;
               break;
            case 1:
               versionName = input.decodeStringElement(desc, 1);
               seen |= 2;
               break;
            case 2:
               fullVersion = input.decodeStringElement(desc, 2);
               seen |= 4;
               break;
            case 3:
               versionCode = input.decodeLongElement(desc, 3);
               seen |= 8;
               break;
            case 4:
               sizeBytes = input.decodeLongElement(desc, 4);
               seen |= 16;
               break;
            case 5:
               minSdk = input.decodeIntElement(desc, 5);
               seen |= 32;
               break;
            case 6:
               // The list decoded so far is handed back as the previous value, so a repeated
               // element goes through the library's previous-value handling instead of being
               // silently dropped.
               supportedAbis = (List)input.decodeSerializableElement(desc, 6, (KSerializer)serializers[6].getValue(), supportedAbis);
               seen |= 64;
               break;
            case 7:
               requiredFeatures = (List)input.decodeSerializableElement(
                  desc, 7, (KSerializer)serializers[7].getValue(), requiredFeatures
               );
               seen |= 128;
               break;
            case 8:
               publishedAt = input.decodeLongElement(desc, 8);
               seen |= 256;
               break;
            default:
               // Any index outside 0 to 8 is rejected instead of being skipped.
               throw new UnknownFieldException(index);
         }
      }

      // Must run before the object is built so the decoder can finish the structure.
      input.endStructure(desc);
      // Example: if publishedAt never appears, seen is 255, and 255 & 511 is not 511, so the
      // constructor throws a missing-field error instead of keeping publishedAt at 0.
      return new StoreRelease(seen, releaseId, versionName, fullVersion, versionCode, sizeBytes, minSdk, supportedAbis, requiredFeatures, publishedAt);
   }

   @Override
   public final KSerializer[] childSerializers() {
      Lazy[] serializers = StoreRelease.childSerializers;
      KSerializer[] result = new KSerializer[]{
         (KSerializer)StringSerializer.INSTANCE,
         (KSerializer)StringSerializer.INSTANCE,
         (KSerializer)StringSerializer.INSTANCE,
         (KSerializer)LongSerializer.INSTANCE,
         (KSerializer)LongSerializer.INSTANCE,
         (KSerializer)IntSerializer.INSTANCE,
         (KSerializer)serializers[6].getValue(),
         (KSerializer)serializers[7].getValue(),
         (KSerializer)LongSerializer.INSTANCE
      };
      return result;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
