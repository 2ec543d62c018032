/*
 * Converts CheckStoreUpdatesRequest to and from three elements. Index 0 is the nested device,
 * handled through DeviceCapabilitiesDtoSerializer; index 1 is the revision string; index 2 is the
 * installed-apps list, whose serializer comes from CheckStoreUpdatesRequest.childSerializers.
 * Reading builds a bit mask of the indexes seen and leaves the check that all three are present to
 * the request's constructor.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;
import kotlin.Lazy;

public final class CheckStoreUpdatesRequestSerializer implements GeneratedSerializer {
    public static final CheckStoreUpdatesRequestSerializer INSTANCE = new CheckStoreUpdatesRequestSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor descriptor2 = 
            new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.CheckStoreUpdatesRequest", INSTANCE, 3);
        // The order of these calls fixes indexes 0 to 2, which a, b and c all assume.
        descriptor2.addElement("device", false);
        descriptor2.addElement("expectedCatalogRevision", false);
        descriptor2.addElement("installedApps", false);
        descriptor = descriptor2;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CheckStoreUpdatesRequest request = (CheckStoreUpdatesRequest) obj;
        Intrinsics.checkNotNullParameter(request, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = CheckStoreUpdatesRequest.childSerializers;
        // The device goes through its own serializer, so that serializer's rule of skipping
        // default features applies inside this element.
        beginStructure.encodeSerializableElement(serialDescriptor, 0, DeviceCapabilitiesDtoSerializer.INSTANCE, request.device);
        beginStructure.encodeStringElement(serialDescriptor, 1, request.expectedCatalogRevision);
        // Slot 2 is the only non-null entry in childSerializers, and it is read on every encode.
        beginStructure.encodeSerializableElement(serialDescriptor, 2, (KSerializer) lazyArr[2].getValue(), request.installedApps);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = CheckStoreUpdatesRequest.childSerializers;
        DeviceCapabilitiesDto deviceCapabilitiesDto = null;
        List list = null;
        String str = null;
        // Bit 1 marks the device, 2 the revision and 4 the installed apps, so 7 means all three
        // were read.
        int i = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                // The value decoded so far is passed back in as the last argument.
                deviceCapabilitiesDto = (DeviceCapabilitiesDto) beginStructure.decodeSerializableElement(serialDescriptor, 0, 
                        DeviceCapabilitiesDtoSerializer.INSTANCE, deviceCapabilitiesDto);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                str = beginStructure.decodeStringElement(serialDescriptor, 1);
                i |= 2;
            } else if (decodeElementIndex == 2) {
                list = (List) beginStructure.decodeSerializableElement(serialDescriptor, 2, 
                        (KSerializer) lazyArr[2].getValue(), list);
                i |= 4;
            } else {
                // Any index outside -1 to 2 throws s8.e_2 with that index.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new CheckStoreUpdatesRequest(i, deviceCapabilitiesDto, str, list);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = CheckStoreUpdatesRequest.childSerializers;
        // Order matches the descriptor: the device serializer, the string serializer, then the
        // lazily built list serializer.
        return new KSerializer[]{DeviceCapabilitiesDtoSerializer.INSTANCE, StringSerializer.INSTANCE, 
                                 (KSerializer) lazyArr[2].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
