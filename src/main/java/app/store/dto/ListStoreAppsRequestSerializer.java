/*
 * Encodes and decodes ListStoreAppsRequest as a six-element structure where only device is
 * required and the other five are optional. serialize always writes device, and writes each
 * optional element only when it differs from its default or the format asks for defaults, so a
 * compact payload can leave them out. deserialize records which elements arrived in a bit mask and
 * passes it with the decoded values to the request's mask-taking constructor. Optional elements
 * that never appear reach that constructor as this method's initial locals, with their bits clear.
 */
package app.store.dto;

import java.util.List;
import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ListStoreAppsRequestSerializer implements GeneratedSerializer {
    public static final ListStoreAppsRequestSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public void serialize(Encoder encoder, Object obj) {
        serialize(encoder, (ListStoreAppsRequest) obj);
    }

    @Override
    public KSerializer[] childSerializers() {
        // Slot 1 (appTypes) comes from the request's lazy serializer array, and the last slot is
        // wrapped as nullable for expectedCatalogRevision.
        return new KSerializer[]{DeviceCapabilitiesDtoSerializer.INSTANCE, (KSerializer) ListStoreAppsRequest.$childSerializers[1].getValue(), StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(Encoder encoder, ListStoreAppsRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // getValue on slot 1 builds the appTypes serializer on first use and returns the same
        // instance afterwards.
        Lazy[] childSerializers = ListStoreAppsRequest.$childSerializers;
        output.encodeSerializableElement(serialDesc, 0, DeviceCapabilitiesDtoSerializer.INSTANCE, value.device);
        // Optional elements are written only when they differ from their defaults or the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(value.appTypes, EmptyList.INSTANCE)) {
            // The default for appTypes is EmptyList.INSTANCE and the comparison uses equals, so
            // any empty list counts as the default and is skipped.
            output.encodeSerializableElement(serialDesc, 1, (KSerializer) childSerializers[1].getValue(), value.appTypes);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(value.keyword, "")) {
            // keyword follows the same rule against its own default.
            output.encodeStringElement(serialDesc, 2, value.keyword);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.page != 1) {
            // For example, page 1 with pageSize 20 writes neither element, while page 2 with
            // pageSize 20 writes only page.
            output.encodeIntElement(serialDesc, 3, value.page);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.pageSize != 20) {
            output.encodeIntElement(serialDesc, 4, value.pageSize);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.expectedCatalogRevision != null) {
            // expectedCatalogRevision is left out while null; a non-null value is written through
            // the nullable wrapper.
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, value.expectedCatalogRevision);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public ListStoreAppsRequest deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] childSerializers = ListStoreAppsRequest.$childSerializers;
        int bitMask0 = 0;
        // These locals keep 0 or null for elements that never appear. The clear bit is what tells
        // the constructor an element was absent rather than decoded as 0.
        int page = 0;
        int pageSize = 0;
        DeviceCapabilitiesDto device = null;
        List appTypes = null;
        String keyword = null;
        String expectedCatalogRevision = null;
        boolean reading = true;
        while (reading) {
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // The current device is passed as the previous value so a format can merge a
                    // repeated element into it.
                    device = (DeviceCapabilitiesDto) input.decodeSerializableElement(serialDesc, 0, DeviceCapabilitiesDtoSerializer.INSTANCE, device);
                    bitMask0 |= 1;
                    break;
                case 1:
                    appTypes = (List) input.decodeSerializableElement(serialDesc, 1, (KSerializer) childSerializers[1].getValue(), appTypes);
                    bitMask0 |= 2;
                    break;
                case 2:
                    keyword = input.decodeStringElement(serialDesc, 2);
                    bitMask0 |= 4;
                    break;
                case 3:
                    page = input.decodeIntElement(serialDesc, 3);
                    bitMask0 |= 8;
                    break;
                case 4:
                    pageSize = input.decodeIntElement(serialDesc, 4);
                    bitMask0 |= 16;
                    break;
                case 5:
                    expectedCatalogRevision = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, expectedCatalogRevision);
                    bitMask0 |= 32;
                    break;
                default:
                    // Indices beyond 5 abort decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        // For example, a payload with only device and page gives mask 1 | 8 = 9, so bits 2, 4, 16
        // and 32 reach the constructor clear.
        ListStoreAppsRequest listStoreAppsRequest = new ListStoreAppsRequest(bitMask0, device, appTypes, keyword, page, pageSize, expectedCatalogRevision);
        return listStoreAppsRequest;
    }

    static {
        INSTANCE = new ListStoreAppsRequestSerializer();
        String serialName = "com.jaltaza.wappstore.android.modules.store.dto.ListStoreAppsRequest";
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(serialName, INSTANCE, 6);
        // device is the only element marked non-optional.
        generatedDescriptor.addElement("device", false);
        // true marks the element optional; this is what lets decoding proceed without it, and it
        // is the flag the shouldEncodeElementDefault checks in serialize relate to.
        generatedDescriptor.addElement("appTypes", true);
        generatedDescriptor.addElement("keyword", true);
        generatedDescriptor.addElement("page", true);
        generatedDescriptor.addElement("pageSize", true);
        generatedDescriptor.addElement("expectedCatalogRevision", true);
        descriptor = generatedDescriptor;
    }
}
