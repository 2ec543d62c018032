/*
 * Converts ResolveStoreDownloadRequest to and from two elements: a string releaseId at index 0 and
 * a nested DeviceCapabilitiesDto at index 1, which is handed to DeviceCapabilitiesDtoSerializer.
 * Reading records each index it reads as a bit and leaves the check that both are present to the
 * request's constructor.
 */
package app.store.dto;

public final class ResolveStoreDownloadRequestSerializer implements w8.i_2 {
    public static final ResolveStoreDownloadRequestSerializer INSTANCE = new ResolveStoreDownloadRequestSerializer();
    private static final u8.e_2 descriptor;

    static {
        w8.o_2 descriptor2 = 
            new w8.o_2("com.jaltaza.wappstore.android.modules.store.dto.ResolveStoreDownloadRequest", INSTANCE, 2);
        descriptor2.l("releaseId", false);
        descriptor2.l("device", false);
        descriptor = descriptor2;
    }

    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        ResolveStoreDownloadRequest request = (ResolveStoreDownloadRequest) obj;
        z7.k_2.e(request, "value");
        u8.e_2 serialDescriptor = descriptor;
        y8.i_2 beginStructure = encoder.a(serialDescriptor);
        // Writes in index order. The device goes through its own serializer instance rather than a
        // lazily built one.
        beginStructure.n(serialDescriptor, 0, request.releaseId);
        beginStructure.k(serialDescriptor, 1, 
                DeviceCapabilitiesDtoSerializer.INSTANCE, request.device);
        beginStructure.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 beginStructure = decoder.b(serialDescriptor);
        String str = null;
        DeviceCapabilitiesDto deviceCapabilitiesDto = null;
        // Bit 1 marks releaseId and bit 2 the device, so a full read gives 3.
        int i = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.m(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                str = beginStructure.w(serialDescriptor, 0);
                i |= 1;
            } else if (decodeElementIndex == 1) {
                // The device decoded so far is passed back in as the last argument.
                deviceCapabilitiesDto = (DeviceCapabilitiesDto) beginStructure.t(serialDescriptor, 1, 
                        DeviceCapabilitiesDtoSerializer.INSTANCE, deviceCapabilitiesDto);
                i |= 2;
            } else {
                // Any index other than -1, 0 or 1 throws s8.e_2 with that index.
                throw new s8.e_2(decodeElementIndex);
            }
        }
        beginStructure.y(serialDescriptor);
        return new ResolveStoreDownloadRequest(i, str, deviceCapabilitiesDto);
    }

    @Override
    public final s8.a_2[] c() {
        // Order must match the descriptor: the string serializer, then the device serializer.
        return new s8.a_2[]{w8.s_2.a, DeviceCapabilitiesDtoSerializer.INSTANCE};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }
}
