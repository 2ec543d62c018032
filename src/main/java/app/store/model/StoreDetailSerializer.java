/*
 * Reads and writes StoreDetail with kotlinx.serialization as a five-element structure: app,
 * description, releaseNotes, screenshots, revision. The descriptor from the static block fixes
 * those indices, and childSerializers, serialize and deserialize must use the same ones. Decoding
 * accepts elements in any order, records each in a bit mask and passes the mask with the values to
 * StoreDetail's constructor.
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

import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.StringSerializer;

public final class StoreDetailSerializer implements GeneratedSerializer {
    public static final StoreDetailSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = StoreDetail.serializers;
        // Order follows the descriptor. app uses StoreAppSerializer, screenshots uses the lazy in
        // slot 3 of StoreDetail.serializers, and the rest are strings.
        return new KSerializer[]{StoreAppSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) lazyArr[3].getValue(), StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        StoreDetailSerializer storeDetailSerializer = new StoreDetailSerializer();
        INSTANCE = storeDetailSerializer;
        // The element count of 5 must equal the number of addElement calls below.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.StoreDetail", storeDetailSerializer, 5);
        // false marks each element as required, and the call order sets the indices 0 to 4.
        serialDescriptor.addElement("app", false);
        serialDescriptor.addElement("description", false);
        serialDescriptor.addElement("releaseNotes", false);
        serialDescriptor.addElement("screenshots", false);
        serialDescriptor.addElement("revision", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = StoreDetail.serializers;
        // Bits 1, 2, 4, 8 and 16 mark app, description, releaseNotes, screenshots and revision;
        // all five present gives 31.
        int seen = 0;
        StoreApp storeApp = null;
        String description = null;
        String releaseNotes = null;
        List screenshots = null;
        String revision = null;
        boolean reading = true;
        while (reading) {
            int elementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 ends the structure. A repeated element overwrites the earlier value.
            if (elementIndex == -1) {
                reading = false;
            } else if (elementIndex == 0) {
                // The earlier app value is passed to the decoder as the previous value.
                storeApp = (StoreApp) beginStructure.decodeSerializableElement(serialDescriptor, 0, StoreAppSerializer.INSTANCE, storeApp);
                seen |= 1;
            } else if (elementIndex == 1) {
                description = beginStructure.decodeStringElement(serialDescriptor, 1);
                seen |= 2;
            } else if (elementIndex == 2) {
                releaseNotes = beginStructure.decodeStringElement(serialDescriptor, 2);
                seen |= 4;
            } else if (elementIndex == 3) {
                screenshots = (List) beginStructure.decodeSerializableElement(serialDescriptor, 3, (KSerializer) lazyArr[3].getValue(), screenshots);
                seen |= 8;
            } else if (elementIndex == 4) {
                revision = beginStructure.decodeStringElement(serialDescriptor, 4);
                seen |= 16;
            } else {
                // Any other index aborts decoding with UnknownFieldException.
                throw new UnknownFieldException(elementIndex);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // Elements that were not read arrive here as null, and only the seen mask tells them apart
        // from values that were present.
        return new StoreDetail(seen, storeApp, description, releaseNotes, screenshots, revision);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        StoreDetail storeDetail = (StoreDetail) obj;
        // A null value is rejected before anything is written.
        Intrinsics.checkNotNullParameter(storeDetail, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        Lazy[] lazyArr = StoreDetail.serializers;
        beginStructure.encodeSerializableElement(serialDescriptor, 0, StoreAppSerializer.INSTANCE, storeDetail.app);
        beginStructure.encodeStringElement(serialDescriptor, 1, storeDetail.description);
        beginStructure.encodeStringElement(serialDescriptor, 2, storeDetail.releaseNotes);
        // Uses the same slot 3 lazy that deserialize reads, so both directions share one list
        // format.
        beginStructure.encodeSerializableElement(serialDescriptor, 3, (KSerializer) lazyArr[3].getValue(), storeDetail.screenshots);
        beginStructure.encodeStringElement(serialDescriptor, 4, storeDetail.revision);
        beginStructure.endStructure(serialDescriptor);
    }
}
