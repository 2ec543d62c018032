/*
 * Converts ReleaseDto to and from a structured encoding, using a descriptor that names the nine
 * fields at indexes 0 to 8. Writing goes field by field in index order. Reading loops over
 * whatever indexes the decoder reports, records each as a bit in a mask and hands that mask to
 * ReleaseDto's constructor, which refuses to build the object unless all nine bits are set. The
 * two list fields take their serializers from ReleaseDto.childSerializers, so a, b and c all read
 * the same slots 6 and 7.
 */
package app.store.dto;

import java.util.List;
import kotlin.Lazy;

public final class ReleaseDtoSerializer implements w8.i_2 {
    public static final ReleaseDtoSerializer INSTANCE = new ReleaseDtoSerializer();
    /**
     * Built once in the static block and shared by a, b and e. The names and their order here
     * define the index of every field.
     */
    private static final u8.e_2 descriptor;

    static {
        w8.o_2 descriptor2 = 
            new w8.o_2("com.jaltaza.wappstore.android.modules.store.dto.ReleaseDto", INSTANCE, 9);
        // Every field is registered with false, and the order of these calls fixes indexes 0 to 8.
        descriptor2.l("releaseId", false);
        descriptor2.l("versionName", false);
        descriptor2.l("fullVersion", false);
        descriptor2.l("versionCode", false);
        descriptor2.l("sizeBytes", false);
        descriptor2.l("minSdk", false);
        descriptor2.l("supportedAbis", false);
        descriptor2.l("requiredFeatures", false);
        descriptor2.l("publishedAt", false);
        descriptor = descriptor2;
    }

    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        ReleaseDto releaseDto = (ReleaseDto) obj;
        z7.k_2.e(releaseDto, "value");
        u8.e_2 serialDescriptor = descriptor;
        // All element writes go through this returned object, which is closed by o on the same
        // descriptor at the end.
        y8.i_2 beginStructure = encoder.a(serialDescriptor);
        Lazy[] lazyArr = ReleaseDto.childSerializers;
        beginStructure.n(serialDescriptor, 0, releaseDto.releaseId);
        beginStructure.n(serialDescriptor, 1, releaseDto.versionName);
        beginStructure.n(serialDescriptor, 2, releaseDto.fullVersion);
        // versionCode, sizeBytes and publishedAt are longs written with h. The int minSdk below
        // uses f, which takes the index before the descriptor.
        beginStructure.h(serialDescriptor, 3, releaseDto.versionCode);
        beginStructure.h(serialDescriptor, 4, releaseDto.sizeBytes);
        beginStructure.f(5, releaseDto.minSdk, serialDescriptor);
        // Only slots 6 and 7 of childSerializers hold a Lazy; the others are null, so reading any
        // other slot here would fail.
        beginStructure.k(serialDescriptor, 6, (s8.a_2) lazyArr[6].getValue(), releaseDto.supportedAbis);
        beginStructure.k(serialDescriptor, 7, (s8.a_2) lazyArr[7].getValue(), releaseDto.requiredFeatures);
        beginStructure.h(serialDescriptor, 8, releaseDto.publishedAt);
        beginStructure.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 beginStructure = decoder.b(serialDescriptor);
        Lazy[] lazyArr = ReleaseDto.childSerializers;
        // Each local starts at null or zero. A field absent from the input keeps that default, and
        // the constructor's mask check is what catches it.
        List list = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        long j = 0;
        long j2 = 0;
        int i = 0;
        int i2 = 0;
        List list2 = null;
        long j3 = 0;
        boolean z = true;
        while (z) {
            // Indexes may arrive in any order; -1 ends the loop.
            int decodeElementIndex = beginStructure.m(serialDescriptor);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str = beginStructure.w(serialDescriptor, 0);
                    // Bit n marks index n as read, so a full read gives 511. For example, a
                    // missing publishedAt leaves 255.
                    i2 |= 1;
                    break;
                case 1:
                    str2 = beginStructure.w(serialDescriptor, 1);
                    i2 |= 2;
                    break;
                case 2:
                    str3 = beginStructure.w(serialDescriptor, 2);
                    i2 |= 4;
                    break;
                case 3:
                    j = beginStructure.q(serialDescriptor, 3);
                    i2 |= 8;
                    break;
                case 4:
                    j2 = beginStructure.q(serialDescriptor, 4);
                    i2 |= 16;
                    break;
                case 5:
                    i = beginStructure.o(serialDescriptor, 5);
                    i2 |= 32;
                    break;
                case 6:
                    // The list decoded so far is passed back in as the last argument.
                    list2 = (List) beginStructure.t(serialDescriptor, 6, (s8.a_2) lazyArr[6].getValue(), list2);
                    i2 |= 64;
                    break;
                case 7:
                    list = (List) beginStructure.t(serialDescriptor, 7, (s8.a_2) lazyArr[7].getValue(), list);
                    i2 |= 128;
                    break;
                case 8:
                    j3 = beginStructure.q(serialDescriptor, 8);
                    i2 |= 256;
                    break;
                default:
                    // Any index outside -1 to 8 stops decoding with s8.e_2, which carries that
                    // index.
                    throw new s8.e_2(decodeElementIndex);
            }
        }
        // Closes the structure opened by b before the object is built.
        beginStructure.y(serialDescriptor);
        // The mask goes first so the constructor can reject an incomplete read.
        return new ReleaseDto(i2, str, str2, str3, j, j2, i, list2, list, j3);
    }

    @Override
    public final s8.a_2[] c() {
        // Positions match descriptor indexes: three strings, two longs, an int, the two list
        // serializers from the shared lazies, then a long.
        Lazy[] lazyArr = ReleaseDto.childSerializers;
        return new s8.a_2[]{w8.s_2.a, w8.s_2.a, 
                                 w8.s_2.a, w8.k_2.a, 
                                 w8.k_2.a, w8.j_2.a, 
                                 (s8.a_2) lazyArr[6].getValue(), (s8.a_2) lazyArr[7].getValue(), 
                                 w8.k_2.a};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }
}
