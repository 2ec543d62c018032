/*
 * Converts ResolveStoreDownloadRequest to and from two elements: a string releaseId at index 0 and
 * a nested DeviceCapabilitiesDto at index 1, which is handed to DeviceCapabilitiesDtoSerializer.
 * Reading records each index it reads as a bit and leaves the check that both are present to the
 * request's constructor.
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

public final class ResolveStoreDownloadRequestSerializer implements GeneratedSerializer {
    public static final ResolveStoreDownloadRequestSerializer INSTANCE = new ResolveStoreDownloadRequestSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor descriptor2 = 
            new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.dto.ResolveStoreDownloadRequest", INSTANCE, 2);
        descriptor2.addElement("releaseId", false);
        descriptor2.addElement("device", false);
        descriptor = descriptor2;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ResolveStoreDownloadRequest request = (ResolveStoreDownloadRequest) obj;
        Intrinsics.checkNotNullParameter(request, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Writes in index order. The device goes through its own serializer instance rather than a
        // lazily built one.
        beginStructure.encodeStringElement(serialDescriptor, 0, request.releaseId);
        beginStructure.encodeSerializableElement(serialDescriptor, 1, 
                DeviceCapabilitiesDtoSerializer.INSTANCE, request.device);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        String str = null;
        DeviceCapabilitiesDto deviceCapabilitiesDto = null;
        // Bit 1 marks releaseId and bit 2 the device, so a full read gives 3.
        int i = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                str = beginStructure.decodeStringElement(serialDescriptor, 0);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                // The device decoded so far is passed back in as the last argument.
                deviceCapabilitiesDto = (DeviceCapabilitiesDto) beginStructure.decodeSerializableElement(serialDescriptor, 1, 
                        DeviceCapabilitiesDtoSerializer.INSTANCE, deviceCapabilitiesDto);
                i |= 2;
            } else {
                // Any index other than -1, 0 or 1 throws s8.e_2 with that index.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new ResolveStoreDownloadRequest(i, str, deviceCapabilitiesDto);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order must match the descriptor: the string serializer, then the device serializer.
        return new KSerializer[]{StringSerializer.INSTANCE, DeviceCapabilitiesDtoSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
