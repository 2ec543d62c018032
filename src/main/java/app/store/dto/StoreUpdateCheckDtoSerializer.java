/*
 * Encodes and decodes StoreUpdateCheckDto as a three-element structure: a list of items, a catalog
 * revision string and a server time long. The items list serializer comes from
 * StoreUpdateCheckDto.$childSerializers slot 0, resolved lazily and shared by childSerializers,
 * serialize and deserialize. Every element is required, so serialize always writes all three.
 * deserialize tracks each read in a bit mask and passes it to the DTO's mask-taking constructor.
 */
package app.store.dto;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StoreUpdateCheckDtoSerializer implements GeneratedSerializer {
    public static final StoreUpdateCheckDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object obj) {
        serialize(encoder, (StoreUpdateCheckDto) obj);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Slot 0 supplies the serializer for items, and the array order matches the element
        // indices.
        return new KSerializer[]{(KSerializer) StoreUpdateCheckDto.$childSerializers[0].getValue(), StringSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(Encoder encoder, StoreUpdateCheckDto value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // getValue builds the items serializer on its first call and returns the same instance
        // afterwards.
        output.encodeSerializableElement(serialDesc, 0, (KSerializer) StoreUpdateCheckDto.$childSerializers[0].getValue(), value.items);
        output.encodeStringElement(serialDesc, 1, value.catalogRevision);
        output.encodeLongElement(serialDesc, 2, value.serverTime);
        output.endStructure(serialDesc);
    }

    @Override
    public StoreUpdateCheckDto deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] childSerializers = StoreUpdateCheckDto.$childSerializers;
        // Bit 1 means items was read, 2 catalogRevision and 4 serverTime, so a complete read gives
        // 7.
        int bitMask0 = 0;
        List items = null;
        String catalogRevision = null;
        long serverTime = 0L;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // The current items is passed as the previous value so a format can merge a
                    // repeated element.
                    items = (List) input.decodeSerializableElement(serialDesc, 0, (KSerializer) childSerializers[0].getValue(), items);
                    bitMask0 |= 1;
                    break;
                case 1:
                    catalogRevision = input.decodeStringElement(serialDesc, 1);
                    bitMask0 |= 2;
                    break;
                case 2:
                    serverTime = input.decodeLongElement(serialDesc, 2);
                    bitMask0 |= 4;
                    break;
                default:
                    // Indices other than 0–2 abort decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        // For example, a payload without serverTime gives mask 3, so the constructor receives
        // serverTime as 0 with bit 4 clear.
        StoreUpdateCheckDto storeUpdateCheckDto = new StoreUpdateCheckDto(bitMask0, items, catalogRevision, serverTime);
        return storeUpdateCheckDto;
    }

    static {
        INSTANCE = new StoreUpdateCheckDtoSerializer();
        String serialName = "com.jaltaza.wappstore.android.modules.store.dto.StoreUpdateCheckDto";
        // The count 3 must match the addElement calls below.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(serialName, INSTANCE, 3);
        // false on each element makes all three required.
        generatedDescriptor.addElement("items", false);
        generatedDescriptor.addElement("catalogRevision", false);
        generatedDescriptor.addElement("serverTime", false);
        descriptor = generatedDescriptor;
    }
}
