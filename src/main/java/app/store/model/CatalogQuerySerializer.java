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

import java.util.List;

public final class CatalogQuerySerializer implements w8.i_2 {
    public static final CatalogQuerySerializer INSTANCE;
    private static final u8.e_2 descriptor;

    static {
        CatalogQuerySerializer $serializer = new CatalogQuerySerializer();
        INSTANCE = $serializer;
        // The element count of 6 must match the number of l calls below and the indices used in a
        // and b.
        w8.o_2 classDescriptorBuilder = new w8.o_2("com.jaltaza.wappstore.android.modules.store.model.CatalogQuery", $serializer, 6);
        classDescriptorBuilder.l("device", false);
        classDescriptorBuilder.l("types", true);
        classDescriptorBuilder.l("keyword", true);
        classDescriptorBuilder.l("page", true);
        classDescriptorBuilder.l("pageSize", true);
        classDescriptorBuilder.l("expectedRevision", true);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final s8.a_2[] c() {
        // Child serializers are listed in element order. Slot 1 is read from
        // CatalogQuery.serializers by getValue(), the same lazy entry that a and b read. The last
        // one wraps w8.s_2.a with i9.k_2.z for expectedRevision, which may be null.
        j7.e_2[] $childSerializers = CatalogQuery.serializers;
        return new s8.a_2[]{StoreDeviceSerializer.INSTANCE, (s8.a_2) $childSerializers[1].getValue(), w8.s_2.a, w8.j_2.a, w8.j_2.a, i9.k_2.z(w8.s_2.a)};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }

    @Override
    public final void a(y8.i_2 compositeEncoder, Object obj) {
        CatalogQuery self = (CatalogQuery) obj;
        z7.k_2.e(self, "value");
        u8.e_2 $this$serialize$iv = descriptor;
        y8.i_2 output$iv = compositeEncoder.a($this$serialize$iv);
        j7.e_2[] lazyArr = CatalogQuery.serializers;
        // device is written on every call because it is the one required element.
        output$iv.k($this$serialize$iv, 0, StoreDeviceSerializer.INSTANCE, self.device);
        // Elements equal to their defaults are skipped unless the format asks for them
        if (output$iv.p($this$serialize$iv) || !z7.k_2.a(self.types, k7.t.d)) {
            output$iv.k($this$serialize$iv, 1, (s8.a_2) lazyArr[1].getValue(), self.types);
        }
        if (output$iv.p($this$serialize$iv) || !z7.k_2.a(self.keyword, "")) {
            output$iv.n($this$serialize$iv, 2, self.keyword);
        }
        // 1 and 20 mirror the page and pageSize values that CatalogQuery assigns when bits 8 and
        // 16 are missing from seen0.
        if (output$iv.p($this$serialize$iv) || self.page != 1) {
            output$iv.f(3, self.page, $this$serialize$iv);
        }
        if (output$iv.p($this$serialize$iv) || self.pageSize != 20) {
            output$iv.f(4, self.pageSize, $this$serialize$iv);
        }
        if (output$iv.p($this$serialize$iv) || self.expectedRevision != null) {
            output$iv.j($this$serialize$iv, 5, w8.s_2.a, self.expectedRevision);
        }
        output$iv.o($this$serialize$iv);
    }

    @Override
    public final Object b(y8.h_2 compositeDecoder) {
        u8.e_2 $this$serialize$iv = descriptor;
        y8.h_2 input$iv = compositeDecoder.b($this$serialize$iv);
        j7.e_2[] $this$getValue$iv$iv = CatalogQuery.serializers;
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
            int decodeElementIndex = input$iv.m($this$serialize$iv);
            switch (decodeElementIndex) {
                // -1 ends the loop, and any index outside 0 to 5 throws s8.e_2 with that index.
                case -1:
                    notDone$iv = false;
                    break;
                case 0:
                    storeDevice = (StoreDevice) input$iv.t($this$serialize$iv, 0, StoreDeviceSerializer.INSTANCE, storeDevice);
                    $this$unpack$iv |= 1;
                    break;
                case 1:
                    list = (List) input$iv.t($this$serialize$iv, 1, (s8.a_2) $this$getValue$iv$iv[1].getValue(), list);
                    $this$unpack$iv |= 2;
                    break;
                case 2:
                    keyword = input$iv.w($this$serialize$iv, 2);
                    $this$unpack$iv |= 4;
                    break;
                case 3:
                    page = input$iv.o($this$serialize$iv, 3);
                    $this$unpack$iv |= 8;
                    break;
                case 4:
                    pageSize = input$iv.o($this$serialize$iv, 4);
                    $this$unpack$iv |= 16;
                    break;
                case 5:
                    expectedRevision = (String) input$iv.s($this$serialize$iv, 5, w8.s_2.a, expectedRevision);
                    $this$unpack$iv |= 32;
                    break;
                default:
                    throw new s8.e_2(decodeElementIndex);
            }
        }
        // The structure is ended before construction, so input missing device (bit 1) is fully
        // consumed before the constructor rejects it.
        input$iv.y($this$serialize$iv);
        return new CatalogQuery($this$unpack$iv, storeDevice, list, keyword, page, pageSize, expectedRevision);
    }
}
