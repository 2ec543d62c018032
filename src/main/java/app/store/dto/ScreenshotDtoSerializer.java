/*
 * Converts ScreenshotDto to and from six elements: imageId, url, widthPx, heightPx, sortOrder and
 * altText, with the middle three as ints. Writing follows index order 0 to 5. Reading accepts
 * indexes in any order, keeps each value in a local and sets one mask bit per index, then passes
 * the mask and the values to ScreenshotDto's constructor. No element uses a lazily built
 * serializer, so c names the string and int serializers directly.
 */
package app.store.dto;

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

public final class ScreenshotDtoSerializer implements GeneratedSerializer {
    public static final ScreenshotDtoSerializer INSTANCE = new ScreenshotDtoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor descriptor2 = 
            new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.ScreenshotDto", INSTANCE, 6);
        // All six fields are registered with false, and the order of these calls fixes indexes 0
        // to 5.
        descriptor2.addElement("imageId", false);
        descriptor2.addElement("url", false);
        descriptor2.addElement("widthPx", false);
        descriptor2.addElement("heightPx", false);
        descriptor2.addElement("sortOrder", false);
        descriptor2.addElement("altText", false);
        descriptor = descriptor2;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ScreenshotDto screenshot = (ScreenshotDto) obj;
        Intrinsics.checkNotNullParameter(screenshot, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, screenshot.imageId);
        beginStructure.encodeStringElement(serialDescriptor, 1, screenshot.url);
        // Int writes take the index before the descriptor, unlike the string writes made with n.
        beginStructure.encodeIntElement(serialDescriptor, 2, screenshot.widthPx);
        beginStructure.encodeIntElement(serialDescriptor, 3, screenshot.heightPx);
        beginStructure.encodeIntElement(serialDescriptor, 4, screenshot.sortOrder);
        beginStructure.encodeStringElement(serialDescriptor, 5, screenshot.altText);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Strings start as null and ints as zero, so any index that is never read passes that
        // default to the constructor.
        String str = null;
        String str2 = null;
        String str3 = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str = beginStructure.decodeStringElement(serialDescriptor, 0);
                    // Bits 1, 2, 4, 8, 16 and 32 mark indexes 0 to 5. A complete read gives 63;
                    // without altText it gives 31.
                    i4 |= 1;
                    break;
                case 1:
                    str2 = beginStructure.decodeStringElement(serialDescriptor, 1);
                    i4 |= 2;
                    break;
                case 2:
                    i = beginStructure.decodeIntElement(serialDescriptor, 2);
                    i4 |= 4;
                    break;
                case 3:
                    i2 = beginStructure.decodeIntElement(serialDescriptor, 3);
                    i4 |= 8;
                    break;
                case 4:
                    i3 = beginStructure.decodeIntElement(serialDescriptor, 4);
                    i4 |= 16;
                    break;
                case 5:
                    str3 = beginStructure.decodeStringElement(serialDescriptor, 5);
                    i4 |= 32;
                    break;
                default:
                    // Any index outside -1 to 5 throws s8.e_2 with that index.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // The mask goes first, followed by imageId, url, widthPx, heightPx, sortOrder and altText
        // in index order.
        return new ScreenshotDto(i4, str, str2, i, i2, i3, str3);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Array positions must line up with the descriptor: strings at 0, 1 and 5, and ints at 2
        // to 4.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, intSerializer, intSerializer, intSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
