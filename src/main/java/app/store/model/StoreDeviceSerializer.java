/*
 * Converts StoreDevice to and from a two-element structure, with sdkInt at index 0 and
 * supportedAbis at index 1, both required. The static block builds the shared INSTANCE and the
 * descriptor that e() exposes. Writing always emits both elements. Reading collects them in any
 * order, tracks which ones arrived in a bitmask and hands it to StoreDevice's seen0 constructor,
 * which rejects anything short of both.
 */
package app.store.model;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import java.util.List;

public final class StoreDeviceSerializer implements GeneratedSerializer {
    public static final StoreDeviceSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        StoreDeviceSerializer $serializer = new StoreDeviceSerializer();
        INSTANCE = $serializer;
        PluginGeneratedSerialDescriptor classDescriptorBuilder = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.StoreDevice", $serializer, 2);
        classDescriptorBuilder.addElement("sdkInt", false);
        classDescriptorBuilder.addElement("supportedAbis", false);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] $childSerializers = StoreDevice.serializers;
        // Slot 1 is taken from StoreDevice.serializers by getValue(), the same entry that a and b
        // use for supportedAbis.
        return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) $childSerializers[1].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder compositeEncoder, Object obj) {
        StoreDevice self = (StoreDevice) obj;
        Intrinsics.checkNotNullParameter(self, "value");
        SerialDescriptor $this$serialize$iv = descriptor;
        CompositeEncoder output$iv = compositeEncoder.beginStructure($this$serialize$iv);
        Lazy[] lazyArr = StoreDevice.serializers;
        output$iv.encodeIntElement($this$serialize$iv, 0, self.sdkInt);
        output$iv.encodeSerializableElement($this$serialize$iv, 1, (KSerializer) lazyArr[1].getValue(), self.supportedAbis);
        output$iv.endStructure($this$serialize$iv);
    }

    @Override
    public final Object deserialize(Decoder compositeDecoder) {
        SerialDescriptor $this$serialize$iv = descriptor;
        CompositeDecoder input$iv = compositeDecoder.beginStructure($this$serialize$iv);
        Lazy[] $this$getValue$iv$iv = StoreDevice.serializers;
        List list = null;
        boolean notDone$iv = true;
        // Each element read sets bit 1 << index, so a complete input yields 3; reading only sdkInt
        // leaves 1, and the constructor rejects that.
        int $this$unpack$iv = 0;
        int sdkInt = 0;
        while (notDone$iv) {
            int decodeElementIndex = input$iv.decodeElementIndex($this$serialize$iv);
            switch (decodeElementIndex) {
                // -1 ends the loop, and indices other than 0 and 1 throw s8.e_2.
                case -1:
                    notDone$iv = false;
                    break;
                case 0:
                    sdkInt = input$iv.decodeIntElement($this$serialize$iv, 0);
                    $this$unpack$iv |= 1;
                    break;
                case 1:
                    list = (List) input$iv.decodeSerializableElement($this$serialize$iv, 1, (KSerializer) $this$getValue$iv$iv[1].getValue(), list);
                    $this$unpack$iv |= 2;
                    break;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        input$iv.endStructure($this$serialize$iv);
        return new StoreDevice($this$unpack$iv, sdkInt, list);
    }
}
