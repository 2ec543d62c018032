/*
 * Converts StoreDevice to and from a two-element structure, with sdkInt at index 0 and
 * supportedAbis at index 1, both required. The static block builds the shared INSTANCE and the
 * descriptor that e() exposes. Writing always emits both elements. Reading collects them in any
 * order, tracks which ones arrived in a bitmask and hands it to StoreDevice's seen0 constructor,
 * which rejects anything short of both.
 */
package app.store.model;

import java.util.List;

public final class StoreDeviceSerializer implements w8.i_2 {
    public static final StoreDeviceSerializer INSTANCE;
    private static final u8.e_2 descriptor;

    static {
        StoreDeviceSerializer $serializer = new StoreDeviceSerializer();
        INSTANCE = $serializer;
        w8.o_2 classDescriptorBuilder = new w8.o_2("com.jaltaza.wappstore.android.modules.store.model.StoreDevice", $serializer, 2);
        classDescriptorBuilder.l("sdkInt", false);
        classDescriptorBuilder.l("supportedAbis", false);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final s8.a_2[] c() {
        j7.e_2[] $childSerializers = StoreDevice.serializers;
        // Slot 1 is taken from StoreDevice.serializers by getValue(), the same entry that a and b
        // use for supportedAbis.
        return new s8.a_2[]{w8.j_2.a, (s8.a_2) $childSerializers[1].getValue()};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }

    @Override
    public final void a(y8.i_2 compositeEncoder, Object obj) {
        StoreDevice self = (StoreDevice) obj;
        z7.k_2.e(self, "value");
        u8.e_2 $this$serialize$iv = descriptor;
        y8.i_2 output$iv = compositeEncoder.a($this$serialize$iv);
        j7.e_2[] lazyArr = StoreDevice.serializers;
        output$iv.f(0, self.sdkInt, $this$serialize$iv);
        output$iv.k($this$serialize$iv, 1, (s8.a_2) lazyArr[1].getValue(), self.supportedAbis);
        output$iv.o($this$serialize$iv);
    }

    @Override
    public final Object b(y8.h_2 compositeDecoder) {
        u8.e_2 $this$serialize$iv = descriptor;
        y8.h_2 input$iv = compositeDecoder.b($this$serialize$iv);
        j7.e_2[] $this$getValue$iv$iv = StoreDevice.serializers;
        List list = null;
        boolean notDone$iv = true;
        // Each element read sets bit 1 << index, so a complete input yields 3; reading only sdkInt
        // leaves 1, and the constructor rejects that.
        int $this$unpack$iv = 0;
        int sdkInt = 0;
        while (notDone$iv) {
            int decodeElementIndex = input$iv.m($this$serialize$iv);
            switch (decodeElementIndex) {
                // -1 ends the loop, and indices other than 0 and 1 throw s8.e_2.
                case -1:
                    notDone$iv = false;
                    break;
                case 0:
                    sdkInt = input$iv.o($this$serialize$iv, 0);
                    $this$unpack$iv |= 1;
                    break;
                case 1:
                    list = (List) input$iv.t($this$serialize$iv, 1, (s8.a_2) $this$getValue$iv$iv[1].getValue(), list);
                    $this$unpack$iv |= 2;
                    break;
                default:
                    throw new s8.e_2(decodeElementIndex);
            }
        }
        input$iv.y($this$serialize$iv);
        return new StoreDevice($this$unpack$iv, sdkInt, list);
    }
}
