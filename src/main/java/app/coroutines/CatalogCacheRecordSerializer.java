/*
 * Serializes a CatalogCacheRecord as a structure of two required elements: schemaVersion at index
 * 0 and catalog at index 1, both described once by the static descriptor. Encoding writes both
 * elements in order and then ends the structure. Decoding reads elements in whatever order the
 * decoder reports them and records each one in a bit mask that the record constructor checks.
 */
package app.coroutines;

import app.store.model.StoreCatalog;
import app.store.model.StoreCatalogSerializer;

public final class CatalogCacheRecordSerializer implements w8.i_2 {

    public static final CatalogCacheRecordSerializer INSTANCE;

    private static final u8.e_2 descriptor;

    static {
        CatalogCacheRecordSerializer catalogCacheRecordSerializer = new CatalogCacheRecordSerializer();
        INSTANCE = catalogCacheRecordSerializer;
        // The element names and their order here must match the indices used in a and b; both
        // elements are registered as not optional.
        w8.o_2 pluginGeneratedSerialDescriptor = new w8.o_2("com.jaltaza.wappstore.android.modules.store.repository.CatalogCacheRecord", catalogCacheRecordSerializer, 2);
        pluginGeneratedSerialDescriptor.l("schemaVersion", false);
        pluginGeneratedSerialDescriptor.l("catalog", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        CatalogCacheRecord value = (CatalogCacheRecord) obj;
        z7.k_2.e(value, "value");
        u8.e_2 serialDescriptor = descriptor;
        y8.i_2 composite = encoder.a(serialDescriptor);
        composite.f(0, value.schemaVersion, serialDescriptor);
        composite.k(serialDescriptor, 1, StoreCatalogSerializer.INSTANCE, value.catalog);
        composite.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 composite = decoder.b(serialDescriptor);
        StoreCatalog catalog = null;
        boolean reading = true;
        int seen = 0;
        int schemaVersion = 0;
        while (reading) {
            // Index -1 ends the loop, and any index other than 0 or 1 throws s8.e_2.
            int index = composite.m(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new s8.e_2(index);
                    }
                    catalog = (StoreCatalog) composite.t(serialDescriptor, 1, StoreCatalogSerializer.INSTANCE, catalog);
                    // Bit 2 marks catalog and bit 1 marks schemaVersion; e.g. input containing
                    // only schemaVersion leaves seen at 1, which the constructor rejects because
                    // it needs 3.
                    seen |= 2;
                } else {
                    schemaVersion = composite.o(serialDescriptor, 0);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        composite.y(serialDescriptor);
        return new CatalogCacheRecord(seen, schemaVersion, catalog);
    }

    @Override
    public final s8.a_2[] c() {
        // Element serializers are listed in index order, so the entry at position 0 pairs with
        // schemaVersion and StoreCatalogSerializer with catalog.
        return new s8.a_2[]{w8.j_2.a, StoreCatalogSerializer.INSTANCE};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }
}
