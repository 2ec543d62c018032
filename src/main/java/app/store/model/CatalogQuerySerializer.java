/*
 * Converts CatalogQuery to and from a six-element structure: device, types, keyword, page,
 * pageSize and expectedRevision, at indices 0 to 5. The static block creates the one shared
 * INSTANCE. It also registers the element names into the descriptor that e() returns, and only
 * device is marked as not optional. Both directions use that descriptor. Writing leaves out
 * optional elements that still hold their defaults. Reading records which indices arrived in a
 * bitmask, and CatalogQuery's seen0 constructor uses it to fill in the rest with the same
 * defaults, so the defaults here and there must stay in step.
 */
package app.store.model;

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

import java.util.List;

public final class CatalogQuerySerializer implements GeneratedSerializer {
    public static final CatalogQuerySerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CatalogQuerySerializer $serializer = new CatalogQuerySerializer();
        INSTANCE = $serializer;
        // The element count of 6 must match the number of l calls below and the indices used in a
        // and b.
        PluginGeneratedSerialDescriptor classDescriptorBuilder = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.CatalogQuery", $serializer, 6);
        classDescriptorBuilder.addElement("device", false);
        classDescriptorBuilder.addElement("types", true);
        classDescriptorBuilder.addElement("keyword", true);
        classDescriptorBuilder.addElement("page", true);
        classDescriptorBuilder.addElement("pageSize", true);
        classDescriptorBuilder.addElement("expectedRevision", true);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Child serializers are listed in element order. Slot 1 is read from
        // CatalogQuery.serializers by getValue(), the same lazy entry that a and b read. The last
        // one wraps w8.s_2.a with i9.k_2.z for expectedRevision, which may be null.
        Lazy[] $childSerializers = CatalogQuery.serializers;
        return new KSerializer[]{StoreDeviceSerializer.INSTANCE, (KSerializer) $childSerializers[1].getValue(), StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder compositeEncoder, Object obj) {
        CatalogQuery self = (CatalogQuery) obj;
        Intrinsics.checkNotNullParameter(self, "value");
        SerialDescriptor $this$serialize$iv = descriptor;
        CompositeEncoder output$iv = compositeEncoder.beginStructure($this$serialize$iv);
        Lazy[] lazyArr = CatalogQuery.serializers;
        // device is written on every call because it is the one required element.
        output$iv.encodeSerializableElement($this$serialize$iv, 0, StoreDeviceSerializer.INSTANCE, self.device);
        // Elements equal to their defaults are skipped unless the format asks for them
        if (output$iv.shouldEncodeElementDefault($this$serialize$iv, 1) || !Intrinsics.areEqual(self.types, EmptyList.INSTANCE)) {
            output$iv.encodeSerializableElement($this$serialize$iv, 1, (KSerializer) lazyArr[1].getValue(), self.types);
        }
        if (output$iv.shouldEncodeElementDefault($this$serialize$iv, 2) || !Intrinsics.areEqual(self.keyword, "")) {
            output$iv.encodeStringElement($this$serialize$iv, 2, self.keyword);
        }
        // 1 and 20 mirror the page and pageSize values that CatalogQuery assigns when bits 8 and
        // 16 are missing from seen0.
        if (output$iv.shouldEncodeElementDefault($this$serialize$iv, 3) || self.page != 1) {
            output$iv.encodeIntElement($this$serialize$iv, 3, self.page);
        }
        if (output$iv.shouldEncodeElementDefault($this$serialize$iv, 4) || self.pageSize != 20) {
            output$iv.encodeIntElement($this$serialize$iv, 4, self.pageSize);
        }
        if (output$iv.shouldEncodeElementDefault($this$serialize$iv, 5) || self.expectedRevision != null) {
            output$iv.encodeNullableSerializableElement($this$serialize$iv, 5, StringSerializer.INSTANCE, self.expectedRevision);
        }
        output$iv.endStructure($this$serialize$iv);
    }

    @Override
    public final Object deserialize(Decoder compositeDecoder) {
        SerialDescriptor $this$serialize$iv = descriptor;
        CompositeDecoder input$iv = compositeDecoder.beginStructure($this$serialize$iv);
        Lazy[] $this$getValue$iv$iv = CatalogQuery.serializers;
        // Each element read sets bit 1 << index; for input carrying only device and page, the mask
        // ends as 1 | 8 = 9.
        int $this$unpack$iv = 0;
        // Locals left at 0 or null for absent elements are not what the object keeps, because the
        // seen0 constructor replaces them with defaults; for example, page becomes 1, not 0.
        int page = 0;
        int pageSize = 0;
        StoreDevice storeDevice = null;
        List list = null;
        String keyword = null;
        String expectedRevision = null;
        boolean notDone$iv = true;
        while (notDone$iv) {
            int decodeElementIndex = input$iv.decodeElementIndex($this$serialize$iv);
            switch (decodeElementIndex) {
                // -1 ends the loop, and any index outside 0 to 5 throws s8.e_2 with that index.
                case -1:
                    notDone$iv = false;
                    break;
                case 0:
                    storeDevice = (StoreDevice) input$iv.decodeSerializableElement($this$serialize$iv, 0, StoreDeviceSerializer.INSTANCE, storeDevice);
                    $this$unpack$iv |= 1;
                    break;
                case 1:
                    list = (List) input$iv.decodeSerializableElement($this$serialize$iv, 1, (KSerializer) $this$getValue$iv$iv[1].getValue(), list);
                    $this$unpack$iv |= 2;
                    break;
                case 2:
                    keyword = input$iv.decodeStringElement($this$serialize$iv, 2);
                    $this$unpack$iv |= 4;
                    break;
                case 3:
                    page = input$iv.decodeIntElement($this$serialize$iv, 3);
                    $this$unpack$iv |= 8;
                    break;
                case 4:
                    pageSize = input$iv.decodeIntElement($this$serialize$iv, 4);
                    $this$unpack$iv |= 16;
                    break;
                case 5:
                    expectedRevision = (String) input$iv.decodeNullableSerializableElement($this$serialize$iv, 5, StringSerializer.INSTANCE, expectedRevision);
                    $this$unpack$iv |= 32;
                    break;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // The structure is ended before construction, so input missing device (bit 1) is fully
        // consumed before the constructor rejects it.
        input$iv.endStructure($this$serialize$iv);
        return new CatalogQuery($this$unpack$iv, storeDevice, list, keyword, page, pageSize, expectedRevision);
    }
}
