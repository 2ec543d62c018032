/*
 * Encodes and decodes StoreAppSummaryDto as a ten-element structure whose indices 0–9 follow the
 * descriptor built in the static block. Plain strings, the boolean and the int use the encoder's
 * primitive calls. appType uses the lazily built serializer in
 * StoreAppSummaryDto.$childSerializers slot 4, iconUrl and candidateRelease go through nullable
 * wrappers, and availability uses ReleaseAvailabilityDtoSerializer. Decoding fills locals in
 * whatever order the format yields elements, records each one in a bit mask, and hands the mask
 * and values to the DTO constructor, which rejects an incomplete set.
 */
package app.store.dto;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StoreAppSummaryDtoSerializer implements GeneratedSerializer {
    public static final StoreAppSummaryDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object obj) {
        serialize(encoder, (StoreAppSummaryDto) obj);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The index order must mirror the descriptor. Slots 5 and 8 are wrapped with getNullable
        // because iconUrl and candidateRelease may hold null.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) StoreAppSummaryDto.$childSerializers[4].getValue(), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(ReleaseDtoSerializer.INSTANCE), ReleaseAvailabilityDtoSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(Encoder encoder, StoreAppSummaryDto value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // Reading this array triggers the DTO's static setup. getValue on slot 4 builds the
        // appType serializer on first use and reuses it afterwards.
        Lazy[] childSerializers = StoreAppSummaryDto.$childSerializers;
        output.encodeStringElement(serialDesc, 0, value.appId);
        output.encodeStringElement(serialDesc, 1, value.packageName);
        output.encodeStringElement(serialDesc, 2, value.displayName);
        output.encodeStringElement(serialDesc, 3, value.summary);
        output.encodeSerializableElement(serialDesc, 4, (KSerializer) childSerializers[4].getValue(), value.appType);
        // The nullable encode writes an explicit null when iconUrl is null. No element here is
        // optional, so all ten are always written.
        output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, value.iconUrl);
        output.encodeBooleanElement(serialDesc, 6, value.isFeatured);
        output.encodeIntElement(serialDesc, 7, value.sortOrder);
        // candidateRelease is nullable in the same way; availability on the next line goes through
        // the non-null path.
        output.encodeNullableSerializableElement(serialDesc, 8, ReleaseDtoSerializer.INSTANCE, value.candidateRelease);
        output.encodeSerializableElement(serialDesc, 9, ReleaseAvailabilityDtoSerializer.INSTANCE, value.availability);
        output.endStructure(serialDesc);
    }

    @Override
    public StoreAppSummaryDto deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] childSerializers = StoreAppSummaryDto.$childSerializers;
        ReleaseDto candidateRelease = null;
        ReleaseAvailabilityDto availability = null;
        String appId = null;
        String packageName = null;
        String displayName = null;
        String summary = null;
        ReleaseChannel appType = null;
        String iconUrl = null;
        boolean reading = true;
        // Bits 1 through 512 correspond to elements 0–9, so a complete read gives 1023.
        int bitMask0 = 0;
        boolean isFeatured = false;
        int sortOrder = 0;
        while (reading) {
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
                    displayName = input.decodeStringElement(serialDesc, 2);
                    bitMask0 |= 4;
                    break;
                case 3:
                    summary = input.decodeStringElement(serialDesc, 3);
                    bitMask0 |= 8;
                    break;
                case 4:
                    // The current appType is passed as the previous value so a format can merge a
                    // repeated element; on the first read it is null.
                    appType = (ReleaseChannel) input.decodeSerializableElement(serialDesc, 4, (KSerializer) childSerializers[4].getValue(), appType);
                    bitMask0 |= 16;
                    break;
                case 5:
                    // An explicit null still sets bit 32, because a key that is present but null
                    // counts as supplied.
                    iconUrl = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, iconUrl);
                    bitMask0 |= 32;
                    break;
                case 6:
                    isFeatured = input.decodeBooleanElement(serialDesc, 6);
                    bitMask0 |= 64;
                    break;
                case 7:
                    sortOrder = input.decodeIntElement(serialDesc, 7);
                    bitMask0 |= 128;
                    break;
                case 8:
                    // This follows the same nullable pattern as iconUrl: a present null sets bit
                    // 256, but an element never yielded leaves it clear.
                    candidateRelease = (ReleaseDto) input.decodeNullableSerializableElement(serialDesc, 8, ReleaseDtoSerializer.INSTANCE, candidateRelease);
                    bitMask0 |= 256;
                    break;
                case 9:
                    availability = (ReleaseAvailabilityDto) input.decodeSerializableElement(serialDesc, 9, ReleaseAvailabilityDtoSerializer.INSTANCE, availability);
                    bitMask0 |= 512;
                    break;
                default:
                    // Indices beyond 9 abort decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        // For example, a payload missing candidateRelease gives mask 767 (1023 - 256), which the
        // constructor rejects even though that field may be null.
        StoreAppSummaryDto storeAppSummaryDto = new StoreAppSummaryDto(bitMask0, appId, packageName, displayName, summary, appType, iconUrl, isFeatured, sortOrder, candidateRelease, availability);
        return storeAppSummaryDto;
    }

    static {
        INSTANCE = new StoreAppSummaryDtoSerializer();
        String serialName = "com.jaltaza.wappstore.android.modules.store.dto.StoreAppSummaryDto";
        // The count 10 must equal the number of addElement calls that follow.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(serialName, INSTANCE, 10);
        generatedDescriptor.addElement("appId", false);
        generatedDescriptor.addElement("packageName", false);
        generatedDescriptor.addElement("displayName", false);
        generatedDescriptor.addElement("summary", false);
        generatedDescriptor.addElement("appType", false);
        generatedDescriptor.addElement("iconUrl", false);
        generatedDescriptor.addElement("isFeatured", false);
        generatedDescriptor.addElement("sortOrder", false);
        // Because this element is marked required, bit 256 is set only when the format yields
        // element 8, even though its value may be null.
        generatedDescriptor.addElement("candidateRelease", false);
        generatedDescriptor.addElement("availability", false);
        descriptor = generatedDescriptor;
    }
}
