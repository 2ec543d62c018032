/*
 * Serializes a CatalogCacheRecord as a structure of two required elements: schemaVersion at index
 * 0 and catalog at index 1, both described once by the static descriptor. Encoding writes both
 * elements in order and then ends the structure. Decoding reads elements in whatever order the
 * decoder reports them and records each one in a bit mask that the record constructor checks.
 */
package app.coroutines;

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

import app.store.model.StoreCatalog;
import app.store.model.StoreCatalogSerializer;

public final class CatalogCacheRecordSerializer implements GeneratedSerializer {

    public static final CatalogCacheRecordSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        CatalogCacheRecordSerializer catalogCacheRecordSerializer = new CatalogCacheRecordSerializer();
        INSTANCE = catalogCacheRecordSerializer;
        // The element names and their order here must match the indices used in a and b; both
        // elements are registered as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.repository.CatalogCacheRecord", catalogCacheRecordSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("schemaVersion", false);
        pluginGeneratedSerialDescriptor.addElement("catalog", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CatalogCacheRecord value = (CatalogCacheRecord) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        composite.encodeIntElement(serialDescriptor, 0, value.schemaVersion);
        composite.encodeSerializableElement(serialDescriptor, 1, StoreCatalogSerializer.INSTANCE, value.catalog);
        composite.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        StoreCatalog catalog = null;
        boolean reading = true;
        int seen = 0;
        int schemaVersion = 0;
        while (reading) {
            // Index -1 ends the loop, and any index other than 0 or 1 throws s8.e_2.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    catalog = (StoreCatalog) composite.decodeSerializableElement(serialDescriptor, 1, StoreCatalogSerializer.INSTANCE, catalog);
                    // Bit 2 marks catalog and bit 1 marks schemaVersion; e.g. input containing
                    // only schemaVersion leaves seen at 1, which the constructor rejects because
                    // it needs 3.
                    seen |= 2;
                } else {
                    schemaVersion = composite.decodeIntElement(serialDescriptor, 0);
                    seen |= 1;
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(serialDescriptor);
        return new CatalogCacheRecord(seen, schemaVersion, catalog);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Element serializers are listed in index order, so the entry at position 0 pairs with
        // schemaVersion and StoreCatalogSerializer with catalog.
        return new KSerializer[]{IntSerializer.INSTANCE, StoreCatalogSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
