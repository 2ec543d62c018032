/*
 * Converts CheckStoreUpdatesRequest to and from three elements. Index 0 is the nested device,
 * handled through DeviceCapabilitiesDtoSerializer; index 1 is the revision string; index 2 is the
 * installed-apps list, whose serializer comes from CheckStoreUpdatesRequest.childSerializers.
 * Reading builds a bit mask of the indexes seen and leaves the check that all three are present to
 * the request's constructor.
 */
package app.store.dto;

import java.util.List;
import kotlin.Lazy;

public final class CheckStoreUpdatesRequestSerializer implements w8.i_2 {
    public static final CheckStoreUpdatesRequestSerializer INSTANCE = new CheckStoreUpdatesRequestSerializer();
    private static final u8.e_2 descriptor;

    static {
        w8.o_2 descriptor2 = 
            new w8.o_2("com.jaltaza.wappstore.android.modules.store.dto.CheckStoreUpdatesRequest", INSTANCE, 3);
        // The order of these calls fixes indexes 0 to 2, which a, b and c all assume.
        descriptor2.l("device", false);
        descriptor2.l("expectedCatalogRevision", false);
        descriptor2.l("installedApps", false);
        descriptor = descriptor2;
    }

    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        CheckStoreUpdatesRequest request = (CheckStoreUpdatesRequest) obj;
        z7.k_2.e(request, "value");
        u8.e_2 serialDescriptor = descriptor;
        y8.i_2 beginStructure = encoder.a(serialDescriptor);
        Lazy[] lazyArr = CheckStoreUpdatesRequest.childSerializers;
        // The device goes through its own serializer, so that serializer's rule of skipping
        // default features applies inside this element.
        beginStructure.k(serialDescriptor, 0, DeviceCapabilitiesDtoSerializer.INSTANCE, request.device);
        beginStructure.n(serialDescriptor, 1, request.expectedCatalogRevision);
        // Slot 2 is the only non-null entry in childSerializers, and it is read on every encode.
        beginStructure.k(serialDescriptor, 2, (s8.a_2) lazyArr[2].getValue(), request.installedApps);
        beginStructure.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 beginStructure = decoder.b(serialDescriptor);
        Lazy[] lazyArr = CheckStoreUpdatesRequest.childSerializers;
        DeviceCapabilitiesDto deviceCapabilitiesDto = null;
        List list = null;
        String str = null;
        // Bit 1 marks the device, 2 the revision and 4 the installed apps, so 7 means all three
        // were read.
        int i = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.m(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                // The value decoded so far is passed back in as the last argument.
                deviceCapabilitiesDto = (DeviceCapabilitiesDto) beginStructure.t(serialDescriptor, 0, 
                        DeviceCapabilitiesDtoSerializer.INSTANCE, deviceCapabilitiesDto);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                str = beginStructure.w(serialDescriptor, 1);
                i |= 2;
            } else if (decodeElementIndex == 2) {
                list = (List) beginStructure.t(serialDescriptor, 2, 
                        (s8.a_2) lazyArr[2].getValue(), list);
                i |= 4;
            } else {
                // Any index outside -1 to 2 throws s8.e_2 with that index.
                throw new s8.e_2(decodeElementIndex);
            }
        }
        beginStructure.y(serialDescriptor);
        return new CheckStoreUpdatesRequest(i, deviceCapabilitiesDto, str, list);
    }

    @Override
    public final s8.a_2[] c() {
        Lazy[] lazyArr = CheckStoreUpdatesRequest.childSerializers;
        // Order matches the descriptor: the device serializer, the string serializer, then the
        // lazily built list serializer.
        return new s8.a_2[]{DeviceCapabilitiesDtoSerializer.INSTANCE, w8.s_2.a, 
                                 (s8.a_2) lazyArr[2].getValue()};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }
}
