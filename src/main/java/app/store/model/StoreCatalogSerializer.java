/*
 * Encodes and decodes StoreCatalog with kotlinx.serialization as a structure of eight elements in
 * a fixed order: apps, total, page, pageSize, hasMore, revision, storeAppId, fetchedAt. The
 * descriptor built once in the static block names these elements, and childSerializers, serialize
 * and deserialize all use the same index for each one. Decoding takes values in whatever order the
 * format delivers them and records one bit per element. StoreCatalog's decoding constructor then
 * throws unless all eight bits are set.
 */
package app.store.model;

import java.util.List;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;

import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.internal.IntSerializer;

import kotlinx.serialization.internal.LongSerializer;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.StringSerializer;

public final class StoreCatalogSerializer implements GeneratedSerializer {
    /**
     * Single shared instance, also handed out by StoreCatalogCompanion.
     */
    public static final StoreCatalogSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = StoreCatalog.serializers;
        // Entries must line up with the descriptor indices. The apps list serializer comes from
        // slot 0 of StoreCatalog.serializers, and the other seven are fixed primitive serializers.
        return new KSerializer[]{(KSerializer) lazyArr[0].getValue(), LongSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        StoreCatalogSerializer storeCatalogSerializer = new StoreCatalogSerializer();
        INSTANCE = storeCatalogSerializer;
        // The element count of 8 must match the number of addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.StoreCatalog", storeCatalogSerializer, 8);
        // The false flag marks each element as not optional, and the order of these calls fixes
        // the element indices 0 to 7.
        serialDescriptor.addElement("apps", false);
        serialDescriptor.addElement("total", false);
        serialDescriptor.addElement("page", false);
        serialDescriptor.addElement("pageSize", false);
        serialDescriptor.addElement("hasMore", false);
        serialDescriptor.addElement("revision", false);
        serialDescriptor.addElement("storeAppId", false);
        serialDescriptor.addElement("fetchedAt", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = StoreCatalog.serializers;
        // Bit mask of the elements read: apps sets 1, total 2, page 4, and so on up to fetchedAt
        // at 128. All eight present gives 255.
        int seen = 0;
        int page = 0;
        int pageSize = 0;
        boolean hasMore = false;
        List apps = null;
        String revision = null;
        String storeAppId = null;
        long total = 0L;
        long fetchedAt = 0L;
        boolean reading = true;
        // The loop ends only when the decoder reports -1, the end of the structure. An element
        // repeated in the input overwrites the earlier value.
        while (reading) {
            int elementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            switch (elementIndex) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    // The current apps value is passed in as the previous value, so a repeated
                    // apps element is decoded with the earlier list available.
                    apps = (List) beginStructure.decodeSerializableElement(serialDescriptor, 0, (KSerializer) lazyArr[0].getValue(), apps);
                    seen |= 1;
                    continue;
                case 1:
                    total = beginStructure.decodeLongElement(serialDescriptor, 1);
                    seen |= 2;
                    continue;
                case 2:
                    page = beginStructure.decodeIntElement(serialDescriptor, 2);
                    seen |= 4;
                    continue;
                case 3:
                    pageSize = beginStructure.decodeIntElement(serialDescriptor, 3);
                    seen |= 8;
                    continue;
                case 4:
                    hasMore = beginStructure.decodeBooleanElement(serialDescriptor, 4);
                    seen |= 16;
                    continue;
                case 5:
                    revision = beginStructure.decodeStringElement(serialDescriptor, 5);
                    seen |= 32;
                    continue;
                case 6:
                    storeAppId = beginStructure.decodeStringElement(serialDescriptor, 6);
                    seen |= 64;
                    continue;
                case 7:
                    fetchedAt = beginStructure.decodeLongElement(serialDescriptor, 7);
                    seen |= 128;
                    continue;
                default:
                    // Any other index aborts decoding with UnknownFieldException.
                    throw new UnknownFieldException(elementIndex);
            }
        }
        // Pairs with the beginStructure call above and runs before the object is built.
        beginStructure.endStructure(serialDescriptor);
        // Example: input without fetchedAt leaves seen at 127, so this constructor reports a
        // missing field instead of returning a catalog with fetchedAt set to 0.
        return new StoreCatalog(seen, apps, total, page, pageSize, hasMore, revision, storeAppId, fetchedAt);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        StoreCatalog storeCatalog = (StoreCatalog) obj;
        // A null value is rejected before anything is written.
        Intrinsics.checkNotNullParameter(storeCatalog, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Every element is written, always in index order; no element is skipped for holding a
        // default value.
        beginStructure.encodeSerializableElement(serialDescriptor, 0, (KSerializer) StoreCatalog.serializers[0].getValue(), storeCatalog.apps);
        beginStructure.encodeLongElement(serialDescriptor, 1, storeCatalog.total);
        beginStructure.encodeIntElement(serialDescriptor, 2, storeCatalog.page);
        beginStructure.encodeIntElement(serialDescriptor, 3, storeCatalog.pageSize);
        beginStructure.encodeBooleanElement(serialDescriptor, 4, storeCatalog.hasMore);
        beginStructure.encodeStringElement(serialDescriptor, 5, storeCatalog.revision);
        beginStructure.encodeStringElement(serialDescriptor, 6, storeCatalog.storeAppId);
        beginStructure.encodeLongElement(serialDescriptor, 7, storeCatalog.fetchedAt);
        beginStructure.endStructure(serialDescriptor);
    }
}
