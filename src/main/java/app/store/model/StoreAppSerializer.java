/*
 * Converts StoreApp to and from any kotlinx format as a structure of ten required elements, appId
 * at index 0 to availability at 9. serialize writes them in descriptor order; deserialize accepts
 * them in any order, records each in a bit mask and passes the mask to StoreApp's mask
 * constructor, which throws unless all ten were read. iconUrl and release are nullable and use the
 * nullable element calls, release going through StoreReleaseSerializer, while type and
 * availability use the lazy serializers at indexes 4 and 9 of StoreApp.childSerializers.
 */
package app.store.model;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StoreAppSerializer implements GeneratedSerializer {
    public static final StoreAppSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // Built before the descriptor, which holds this instance as its serializer.
        StoreAppSerializer appSerializer = new StoreAppSerializer();
        INSTANCE = appSerializer;
        // Ten elements are declared, all with isOptional false, so even iconUrl and release must
        // be present in the input, though their value may be null.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.StoreApp", appSerializer, 10);
        pluginDescriptor.addElement("appId", false);
        pluginDescriptor.addElement("packageName", false);
        pluginDescriptor.addElement("displayName", false);
        pluginDescriptor.addElement("summary", false);
        pluginDescriptor.addElement("type", false);
        pluginDescriptor.addElement("iconUrl", false);
        pluginDescriptor.addElement("isFeatured", false);
        pluginDescriptor.addElement("sortOrder", false);
        pluginDescriptor.addElement("release", false);
        pluginDescriptor.addElement("availability", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        Lazy[] lazySerializers = StoreApp.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Order must match the descriptor: four strings, type's lazy serializer, a nullable string
        // for iconUrl, boolean, int, a nullable release serializer and availability's lazy
        // serializer.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, (KSerializer) lazySerializers[4].getValue(), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StoreReleaseSerializer.INSTANCE), (KSerializer) lazySerializers[9].getValue()};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // A non-StoreApp argument fails the cast; a null one fails the parameter check before
        // beginStructure.
        StoreApp value = (StoreApp) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        Lazy[] lazySerializers = StoreApp.childSerializers;
        output.encodeStringElement(serialDesc, 0, value.appId);
        output.encodeStringElement(serialDesc, 1, value.packageName);
        output.encodeStringElement(serialDesc, 2, value.displayName);
        output.encodeStringElement(serialDesc, 3, value.summary);
        output.encodeSerializableElement(serialDesc, 4, (KSerializer) lazySerializers[4].getValue(), value.type);
        // iconUrl and release may be null, and the nullable element calls write them either way.
        output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, value.iconUrl);
        output.encodeBooleanElement(serialDesc, 6, value.isFeatured);
        output.encodeIntElement(serialDesc, 7, value.sortOrder);
        output.encodeNullableSerializableElement(serialDesc, 8, StoreReleaseSerializer.INSTANCE, value.release);
        // Element 9 uses StoreApp.childSerializers[9], whose SerializerProvider(0) yields the
        // StoreAvailability companion serializer.
        output.encodeSerializableElement(serialDesc, 9, (KSerializer) lazySerializers[9].getValue(), value.availability);
        output.endStructure(serialDesc);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] lazySerializers = StoreApp.childSerializers;
        // Fields start empty; only seenMask shows which elements arrived, since iconUrl and
        // release may legitimately decode to null.
        boolean readMore = true;
        boolean isFeatured = false;
        ReleaseStatus availability = null;
        String appId = null;
        String packageName = null;
        String displayName = null;
        String summary = null;
        CatalogSource type = null;
        String iconUrl = null;
        StoreRelease release = null;
        int sortOrder = 0;
        // Bit n stands for element n; all ten bits together make 1023.
        int seenMask = 0;
        while (readMore) {
            // The decoder chooses the order; -1 marks the end of the elements.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    readMore = false;
                    break;
                case 0:
                    appId = input.decodeStringElement(serialDesc, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    packageName = input.decodeStringElement(serialDesc, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    displayName = input.decodeStringElement(serialDesc, 2);
                    seenMask |= 4;
                    break;
                case 3:
                    summary = input.decodeStringElement(serialDesc, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    type = (CatalogSource) input.decodeSerializableElement(serialDesc, 4, (KSerializer) lazySerializers[4].getValue(), type);
                    seenMask |= 16;
                    break;
                case 5:
                    iconUrl = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, iconUrl);
                    seenMask |= 32;
                    break;
                case 6:
                    isFeatured = input.decodeBooleanElement(serialDesc, 6);
                    seenMask |= 64;
                    break;
                case 7:
                    sortOrder = input.decodeIntElement(serialDesc, 7);
                    seenMask |= 128;
                    break;
                case 8:
                    // release goes through the nullable path with StoreReleaseSerializer, so an
                    // explicit null still sets bit 256.
                    release = (StoreRelease) input.decodeNullableSerializableElement(serialDesc, 8, StoreReleaseSerializer.INSTANCE, release);
                    seenMask |= 256;
                    break;
                case 9:
                    availability = (ReleaseStatus) input.decodeSerializableElement(serialDesc, 9, (KSerializer) lazySerializers[9].getValue(), availability);
                    seenMask |= 512;
                    break;
                default:
                    // An index outside 0 to 9 aborts with UnknownFieldException before
                    // endStructure.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        // Example: input with every element except iconUrl gives seenMask 1023 minus 32, which is
        // 991, and the StoreApp constructor rejects it.
        return new StoreApp(seenMask, appId, packageName, displayName, summary, type, iconUrl, isFeatured, sortOrder, release, availability);
    }
}
