/*
 * Converts DeviceCapabilitiesDto to and from three elements: sdkInt at index 0, supportedAbis at 1
 * and features at 2, with features registered as optional. Writing may leave out features when it
 * equals the empty default. Reading tolerates its absence, because DeviceCapabilitiesDto's
 * constructor demands only bits 1 and 2. Both list serializers come from
 * DeviceCapabilitiesDto.childSerializers.
 */
package app.store.dto;

import java.util.List;
import kotlin.Lazy;
import kotlin.collections.EmptyList;

public final class DeviceCapabilitiesDtoSerializer implements w8.i_2 {
    public static final DeviceCapabilitiesDtoSerializer INSTANCE = new DeviceCapabilitiesDtoSerializer();
    private static final u8.e_2 descriptor;

    static {
        w8.o_2 descriptor2 = 
            new w8.o_2("com.jaltaza.wappstore.android.modules.store.dto.DeviceCapabilitiesDto", INSTANCE, 3);
        descriptor2.l("sdkInt", false);
        descriptor2.l("supportedAbis", false);
        // Passing true here, where the other two pass false, is what marks features as optional in
        // the descriptor.
        descriptor2.l("features", true);
        descriptor = descriptor2;
    }

    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        DeviceCapabilitiesDto device = (DeviceCapabilitiesDto) obj;
        z7.k_2.e(device, "value");
        u8.e_2 serialDescriptor = descriptor;
        y8.i_2 beginStructure = encoder.a(serialDescriptor);
        Lazy[] lazyArr = DeviceCapabilitiesDto.childSerializers;
        int sdkInt = device.sdkInt;
        List features = device.features;
        // The int write takes the index first and the descriptor last, unlike the k calls.
        beginStructure.f(0, sdkInt, serialDescriptor);
        beginStructure.k(serialDescriptor, 1, (s8.a_2) lazyArr[1].getValue(), device.supportedAbis);
        // The optional features list is skipped while it holds its default value
        if (beginStructure.p(serialDescriptor) || !z7.k_2.a(features, EmptyList.INSTANCE)) {
            // For example, a device with no features, when p returns false, produces only indexes
            // 0 and 1.
            beginStructure.k(serialDescriptor, 2, (s8.a_2) lazyArr[2].getValue(), features);
        }
        beginStructure.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 beginStructure = decoder.b(serialDescriptor);
        Lazy[] lazyArr = DeviceCapabilitiesDto.childSerializers;
        List list = null;
        List list2 = null;
        int i = 0;
        // Bits 1 and 2 are required; bit 4 only records whether features was present.
        int i2 = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.m(serialDescriptor);
            if (decodeElementIndex == -1) {
                z = false;
            } else if (decodeElementIndex == 0) {
                i = beginStructure.o(serialDescriptor, 0);
                i2 |= 1;
            } else if (decodeElementIndex == 1) {
                list2 = (List) beginStructure.t(serialDescriptor, 1, 
                        (s8.a_2) lazyArr[1].getValue(), list2);
                i2 |= 2;
            } else if (decodeElementIndex == 2) {
                list = (List) beginStructure.t(serialDescriptor, 2, 
                        (s8.a_2) lazyArr[2].getValue(), list);
                i2 |= 4;
            } else {
                throw new s8.e_2(decodeElementIndex);
            }
        }
        beginStructure.y(serialDescriptor);
        // If features was absent, list is still null here, and the constructor replaces it with
        // EmptyList because bit 4 is clear.
        return new DeviceCapabilitiesDto(i2, i, list2, list);
    }

    @Override
    public final s8.a_2[] c() {
        Lazy[] lazyArr = DeviceCapabilitiesDto.childSerializers;
        // Indexes 1 and 2 read the same lazies as a and b.
        return new s8.a_2[]{w8.j_2.a, (s8.a_2) lazyArr[1].getValue(), 
                                 (s8.a_2) lazyArr[2].getValue()};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }
}
