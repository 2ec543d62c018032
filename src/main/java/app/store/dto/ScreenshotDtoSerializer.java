/*
 * Converts ScreenshotDto to and from six elements: imageId, url, widthPx, heightPx, sortOrder and
 * altText, with the middle three as ints. Writing follows index order 0 to 5. Reading accepts
 * indexes in any order, keeps each value in a local and sets one mask bit per index, then passes
 * the mask and the values to ScreenshotDto's constructor. No element uses a lazily built
 * serializer, so c names the string and int serializers directly.
 */
package app.store.dto;

public final class ScreenshotDtoSerializer implements w8.i_2 {
    public static final ScreenshotDtoSerializer INSTANCE = new ScreenshotDtoSerializer();
    private static final u8.e_2 descriptor;

    static {
        w8.o_2 descriptor2 = 
            new w8.o_2("com.jaltaza.wappstore.android.modules.store.dto.ScreenshotDto", INSTANCE, 6);
        // All six fields are registered with false, and the order of these calls fixes indexes 0
        // to 5.
        descriptor2.l("imageId", false);
        descriptor2.l("url", false);
        descriptor2.l("widthPx", false);
        descriptor2.l("heightPx", false);
        descriptor2.l("sortOrder", false);
        descriptor2.l("altText", false);
        descriptor = descriptor2;
    }

    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        ScreenshotDto screenshot = (ScreenshotDto) obj;
        z7.k_2.e(screenshot, "value");
        u8.e_2 serialDescriptor = descriptor;
        y8.i_2 beginStructure = encoder.a(serialDescriptor);
        beginStructure.n(serialDescriptor, 0, screenshot.imageId);
        beginStructure.n(serialDescriptor, 1, screenshot.url);
        // Int writes take the index before the descriptor, unlike the string writes made with n.
        beginStructure.f(2, screenshot.widthPx, serialDescriptor);
        beginStructure.f(3, screenshot.heightPx, serialDescriptor);
        beginStructure.f(4, screenshot.sortOrder, serialDescriptor);
        beginStructure.n(serialDescriptor, 5, screenshot.altText);
        beginStructure.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 beginStructure = decoder.b(serialDescriptor);
        // Strings start as null and ints as zero, so any index that is never read passes that
        // default to the constructor.
        String str = null;
        String str2 = null;
        String str3 = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        boolean z = true;
        while (z) {
            int decodeElementIndex = beginStructure.m(serialDescriptor);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    str = beginStructure.w(serialDescriptor, 0);
                    // Bits 1, 2, 4, 8, 16 and 32 mark indexes 0 to 5. A complete read gives 63;
                    // without altText it gives 31.
                    i4 |= 1;
                    break;
                case 1:
                    str2 = beginStructure.w(serialDescriptor, 1);
                    i4 |= 2;
                    break;
                case 2:
                    i = beginStructure.o(serialDescriptor, 2);
                    i4 |= 4;
                    break;
                case 3:
                    i2 = beginStructure.o(serialDescriptor, 3);
                    i4 |= 8;
                    break;
                case 4:
                    i3 = beginStructure.o(serialDescriptor, 4);
                    i4 |= 16;
                    break;
                case 5:
                    str3 = beginStructure.w(serialDescriptor, 5);
                    i4 |= 32;
                    break;
                default:
                    // Any index outside -1 to 5 throws s8.e_2 with that index.
                    throw new s8.e_2(decodeElementIndex);
            }
        }
        beginStructure.y(serialDescriptor);
        // The mask goes first, followed by imageId, url, widthPx, heightPx, sortOrder and altText
        // in index order.
        return new ScreenshotDto(i4, str, str2, i, i2, i3, str3);
    }

    @Override
    public final s8.a_2[] c() {
        // Array positions must line up with the descriptor: strings at 0, 1 and 5, and ints at 2
        // to 4.
        w8.s_2 stringSerializer = w8.s_2.a;
        w8.j_2 intSerializer = w8.j_2.a;
        return new s8.a_2[]{stringSerializer, stringSerializer, intSerializer, intSerializer, intSerializer, stringSerializer};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }
}
