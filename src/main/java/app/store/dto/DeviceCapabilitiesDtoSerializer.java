/*
 * Converts DeviceCapabilitiesDto to and from three elements: sdkInt at index 0, supportedAbis at 1
 * and features at 2, with features registered as optional. Writing may leave out features when it
 * equals the empty default. Reading tolerates its absence, because DeviceCapabilitiesDto's
 * constructor demands only bits 1 and 2. Both list serializers come from
 * DeviceCapabilitiesDto.childSerializers.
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

import java.util.List;
import kotlin.Lazy;
import kotlin.collections.EmptyList;

public final class DeviceCapabilitiesDtoSerializer implements GeneratedSerializer {
    public static final DeviceCapabilitiesDtoSerializer INSTANCE = new DeviceCapabilitiesDtoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor descriptor2 = 
            new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.DeviceCapabilitiesDto", INSTANCE, 3);
        descriptor2.addElement("sdkInt", false);
        descriptor2.addElement("supportedAbis", false);
        // Passing true here, where the other two pass false, is what marks features as optional in
        // the descriptor.
        descriptor2.addElement("features", true);
        descriptor = descriptor2;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DeviceCapabilitiesDto device = (DeviceCapabilitiesDto) obj;
        Intrinsics.checkNotNullParameter(device, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = DeviceCapabilitiesDto.childSerializers;
        int sdkInt = device.sdkInt;
        List features = device.features;
        // The int write takes the index first and the descriptor last, unlike the k calls.
        beginStructure.encodeIntElement(serialDescriptor, 0, sdkInt);
        beginStructure.encodeSerializableElement(serialDescriptor, 1, (KSerializer) lazyArr[1].getValue(), device.supportedAbis);
        // The optional features list is skipped while it holds its default value
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(features, EmptyList.INSTANCE)) {
            // For example, a device with no features, when p returns false, produces only indexes
            // 0 and 1.
            beginStructure.encodeSerializableElement(serialDescriptor, 2, (KSerializer) lazyArr[2].getValue(), features);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = DeviceCapabilitiesDto.childSerializers;
        List list = null;
        List list2 = null;
        int i = 0;
        // Bits 1 and 2 are required; bit 4 only records whether features was present.
        int i2 = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                i = beginStructure.decodeIntElement(serialDescriptor, 0);
                i2 |= 1;
            } else if (decodeElementIndex == 1) {
                list2 = (List) beginStructure.decodeSerializableElement(serialDescriptor, 1, 
                        (KSerializer) lazyArr[1].getValue(), list2);
                i2 |= 2;
            } else if (decodeElementIndex == 2) {
                list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 2, 
                        (KSerializer) lazyArr[2].getValue(), list);
                i2 |= 4;
            } else {
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // If features was absent, list is still null here, and the constructor replaces it with
        // EmptyList because bit 4 is clear.
        return new DeviceCapabilitiesDto(i2, i, list2, list);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = DeviceCapabilitiesDto.childSerializers;
        // Indexes 1 and 2 read the same lazies as a and b.
        return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) lazyArr[1].getValue(), 
                                 (KSerializer) lazyArr[2].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
