/*
 * Converts ReleaseDto to and from a structured encoding, using a descriptor that names the nine
 * fields at indexes 0 to 8. Writing goes field by field in index order. Reading loops over
 * whatever indexes the decoder reports, records each as a bit in a mask and hands that mask to
 * ReleaseDto's constructor, which refuses to build the object unless all nine bits are set. The
 * two list fields take their serializers from ReleaseDto.childSerializers, so a, b and c all read
 * the same slots 6 and 7.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;
import kotlin.Lazy;

public final class ReleaseDtoSerializer implements GeneratedSerializer {
    public static final ReleaseDtoSerializer INSTANCE = new ReleaseDtoSerializer();
    /**
     * Built once in the static block and shared by a, b and e. The names and their order here
     * define the index of every field.
     */
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor descriptor2 = 
            new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.ReleaseDto", INSTANCE, 9);
        // Every field is registered with false, and the order of these calls fixes indexes 0 to 8.
        descriptor2.addElement("releaseId", false);
        descriptor2.addElement("versionName", false);
        descriptor2.addElement("fullVersion", false);
        descriptor2.addElement("versionCode", false);
        descriptor2.addElement("sizeBytes", false);
        descriptor2.addElement("minSdk", false);
        descriptor2.addElement("supportedAbis", false);
        descriptor2.addElement("requiredFeatures", false);
        descriptor2.addElement("publishedAt", false);
        descriptor = descriptor2;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ReleaseDto releaseDto = (ReleaseDto) obj;
        Intrinsics.checkNotNullParameter(releaseDto, "value");
        SerialDescriptor serialDescriptor = descriptor;
        // All element writes go through this returned object, which is closed by o on the same
        // descriptor at the end.
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = ReleaseDto.childSerializers;
        beginStructure.encodeStringElement(serialDescriptor, 0, releaseDto.releaseId);
        beginStructure.encodeStringElement(serialDescriptor, 1, releaseDto.versionName);
        beginStructure.encodeStringElement(serialDescriptor, 2, releaseDto.fullVersion);
        // versionCode, sizeBytes and publishedAt are longs written with h. The int minSdk below
        // uses f, which takes the index before the descriptor.
        beginStructure.encodeLongElement(serialDescriptor, 3, releaseDto.versionCode);
        beginStructure.encodeLongElement(serialDescriptor, 4, releaseDto.sizeBytes);
        beginStructure.encodeIntElement(serialDescriptor, 5, releaseDto.minSdk);
        // Only slots 6 and 7 of childSerializers hold a Lazy; the others are null, so reading any
        // other slot here would fail.
        beginStructure.encodeSerializableElement(serialDescriptor, 6, (KSerializer) lazyArr[6].getValue(), releaseDto.supportedAbis);
        beginStructure.encodeSerializableElement(serialDescriptor, 7, (KSerializer) lazyArr[7].getValue(), releaseDto.requiredFeatures);
        beginStructure.encodeLongElement(serialDescriptor, 8, releaseDto.publishedAt);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = ReleaseDto.childSerializers;
        // Each local starts at null or zero. A field absent from the input keeps that default, and
        // the constructor's mask check is what catches it.
        List list = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        long j = 0;
        long j2 = 0;
        int i = 0;
        int i2 = 0;
        List list2 = null;
        long j3 = 0;
        boolean z = true;
        while (z) {
            // Indexes may arrive in any order; -1 ends the loop.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str = beginStructure.decodeStringElement(serialDescriptor, 0);
                    // Bit n marks index n as read, so a full read gives 511. For example, a
                    // missing publishedAt leaves 255.
                    i2 |= 1;
                    break;
                case 1:
                    str2 = beginStructure.decodeStringElement(serialDescriptor, 1);
                    i2 |= 2;
                    break;
                case 2:
                    str3 = beginStructure.decodeStringElement(serialDescriptor, 2);
                    i2 |= 4;
                    break;
                case 3:
                    j = beginStructure.decodeLongElement(serialDescriptor, 3);
                    i2 |= 8;
                    break;
                case 4:
                    j2 = beginStructure.decodeLongElement(serialDescriptor, 4);
                    i2 |= 16;
                    break;
                case 5:
                    i = beginStructure.decodeIntElement(serialDescriptor, 5);
                    i2 |= 32;
                    break;
                case 6:
                    // The list decoded so far is passed back in as the last argument.
                    list2 = (List) beginStructure.decodeSerializableElement(serialDescriptor, 6, (KSerializer) lazyArr[6].getValue(), list2);
                    i2 |= 64;
                    break;
                case 7:
                    list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 7, (KSerializer) lazyArr[7].getValue(), list);
                    i2 |= 128;
                    break;
                case 8:
                    j3 = beginStructure.decodeLongElement(serialDescriptor, 8);
                    i2 |= 256;
                    break;
                default:
                    // Any index outside -1 to 8 stops decoding with s8.e_2, which carries that
                    // index.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // Closes the structure opened by b before the object is built.
        beginStructure.endStructure(serialDescriptor);
        // The mask goes first so the constructor can reject an incomplete read.
        return new ReleaseDto(i2, str, str2, str3, j, j2, i, list2, list, j3);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Positions match descriptor indexes: three strings, two longs, an int, the two list
        // serializers from the shared lazies, then a long.
        Lazy[] lazyArr = ReleaseDto.childSerializers;
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, 
                                 StringSerializer.INSTANCE, LongSerializer.INSTANCE, 
                                 LongSerializer.INSTANCE, IntSerializer.INSTANCE, 
                                 (KSerializer) lazyArr[6].getValue(), (KSerializer) lazyArr[7].getValue(), 
                                 LongSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
