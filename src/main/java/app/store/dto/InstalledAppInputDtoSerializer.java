/*
 * Converts InstalledAppInputDto to and from a kotlinx.serialization encoder or decoder as a
 * three-element structure: appId and packageName as strings and versionCode as a long, at indices
 * 0, 1 and 2. The static block creates the single INSTANCE first and then the descriptor, so
 * getDescriptor works as soon as the class is loaded. serialize and deserialize both do their work
 * between beginStructure and endStructure on that descriptor. Deserialization marks each element
 * it reads as a bit in a mask and leaves the missing-element check to the DTO's mask-taking
 * constructor.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class InstalledAppInputDtoSerializer implements GeneratedSerializer {
    public static final InstalledAppInputDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object obj) {
        serialize(encoder, (InstalledAppInputDto) obj);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order must match element indices 0–2 in the descriptor, because formats use this
        // array to describe the child types.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(Encoder encoder, InstalledAppInputDto value) {
        // A null value throws here, before beginStructure is called, so this path never opens a
        // structure it cannot finish.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeStringElement(serialDesc, 0, value.appId);
        output.encodeStringElement(serialDesc, 1, value.packageName);
        output.encodeLongElement(serialDesc, 2, value.versionCode);
        output.endStructure(serialDesc);
    }

    @Override
    public InstalledAppInputDto deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // Bit i is set when element i is read (1 appId, 2 packageName, 4 versionCode), so reading
        // all three gives 7.
        int bitMask0 = 0;
        String appId = null;
        String packageName = null;
        long versionCode = 0L;
        boolean reading = true;
        while (reading) {
            // An index of -1 is the decoder's end-of-structure signal. Elements may arrive in any
            // order, and a repeated element overwrites the earlier value.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    appId = input.decodeStringElement(serialDesc, 0);
                    bitMask0 |= 1;
                    break;
                case 1:
                    packageName = input.decodeStringElement(serialDesc, 1);
                    bitMask0 |= 2;
                    break;
                case 2:
                    versionCode = input.decodeLongElement(serialDesc, 2);
                    bitMask0 |= 4;
                    break;
                default:
                    // Any index outside 0–2 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        // The mask lets the constructor reject incomplete input; for example, mask 5 (packageName
        // never read) fails because 5 & 7 != 7.
        return new InstalledAppInputDto(bitMask0, appId, packageName, versionCode);
    }

    static {
        INSTANCE = new InstalledAppInputDtoSerializer();
        String serialName = "com.jaltaza.wappstore.android.modules.store.dto.InstalledAppInputDto";
        // The count 3 must match the addElement calls below, and INSTANCE must already exist
        // because the descriptor keeps a reference to it.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(serialName, INSTANCE, 3);
        // false marks each element as required, which is why the DTO insists on all three bits.
        generatedDescriptor.addElement("appId", false);
        generatedDescriptor.addElement("packageName", false);
        generatedDescriptor.addElement("versionCode", false);
        descriptor = generatedDescriptor;
    }
}
