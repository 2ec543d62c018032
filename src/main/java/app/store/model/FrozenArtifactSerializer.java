/*
 * Converts FrozenArtifact to and from any kotlinx format as a structure of twelve required
 * elements, appId at index 0 through requiredFeatures at 11. The descriptor built once in the
 * static block fixes names and order; serialize writes the elements in that order, while
 * deserialize reads them in whatever order the decoder yields, sets one bit per element and hands
 * the mask to FrozenArtifact's mask constructor, which rejects incomplete input. The list elements
 * 8, 10 and 11 use the lazy serializers in FrozenArtifact.childSerializers, so both directions
 * share those instances.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class FrozenArtifactSerializer implements GeneratedSerializer {
    /**
     * The single shared instance, also returned by FrozenArtifactCompanion.serializer().
     */
    public static final FrozenArtifactSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // The instance is created before the descriptor because the descriptor keeps a reference
        // to it as its serializer.
        FrozenArtifactSerializer frozenArtifactSerializer = new FrozenArtifactSerializer();
        INSTANCE = frozenArtifactSerializer;
        // The count 12 must equal the number of addElement calls below; every element is added
        // with isOptional false, so a format has to supply each one.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.FrozenArtifact", frozenArtifactSerializer, 12);
        pluginDescriptor.addElement("appId", false);
        pluginDescriptor.addElement("releaseId", false);
        pluginDescriptor.addElement("packageName", false);
        pluginDescriptor.addElement("versionName", false);
        pluginDescriptor.addElement("fullVersion", false);
        pluginDescriptor.addElement("versionCode", false);
        pluginDescriptor.addElement("expectedBytes", false);
        pluginDescriptor.addElement("sha256", false);
        pluginDescriptor.addElement("signerSha256", false);
        pluginDescriptor.addElement("minSdk", false);
        pluginDescriptor.addElement("supportedAbis", false);
        pluginDescriptor.addElement("requiredFeatures", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // Serializers come back in element order: five strings, versionCode and expectedBytes as
        // longs, sha256 as a string, the lazy serializer for 8, minSdk as an int, then the lazies
        // for 10 and 11. Reading the Lazy values here builds them if they were not built yet.
        Lazy[] lazySerializers = FrozenArtifact.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, LongSerializer.INSTANCE, LongSerializer.INSTANCE, stringSerializer, (KSerializer) lazySerializers[8].getValue(), IntSerializer.INSTANCE, (KSerializer) lazySerializers[10].getValue(), (KSerializer) lazySerializers[11].getValue()};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        FrozenArtifact value = (FrozenArtifact) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // Each index passed below must match the descriptor order; writing a value under the wrong
        // index would label it with another element's name.
        Lazy[] lazySerializers = FrozenArtifact.childSerializers;
        output.encodeStringElement(serialDesc, 0, value.appId);
        output.encodeStringElement(serialDesc, 1, value.releaseId);
        output.encodeStringElement(serialDesc, 2, value.packageName);
        output.encodeStringElement(serialDesc, 3, value.versionName);
        output.encodeStringElement(serialDesc, 4, value.fullVersion);
        output.encodeLongElement(serialDesc, 5, value.versionCode);
        output.encodeLongElement(serialDesc, 6, value.expectedBytes);
        output.encodeStringElement(serialDesc, 7, value.sha256);
        // The three list fields go through their lazily built serializers with no nullable
        // wrapper.
        output.encodeSerializableElement(serialDesc, 8, (KSerializer) lazySerializers[8].getValue(), value.signerSha256);
        output.encodeIntElement(serialDesc, 9, value.minSdk);
        output.encodeSerializableElement(serialDesc, 10, (KSerializer) lazySerializers[10].getValue(), value.supportedAbis);
        output.encodeSerializableElement(serialDesc, 11, (KSerializer) lazySerializers[11].getValue(), value.requiredFeatures);
        // Closes the structure opened by beginStructure; every element must be written between the
        // two calls.
        output.endStructure(serialDesc);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] lazySerializers = FrozenArtifact.childSerializers;
        // Fields start at null or 0 so that a missing element is detected from seenMask rather
        // than from its value.
        List signerSha256 = null;
        boolean readMore = true;
        String appId = null;
        String releaseId = null;
        String packageName = null;
        String versionName = null;
        String fullVersion = null;
        long versionCode = 0;
        long expectedBytes = 0;
        String sha256 = null;
        int minSdk = 0;
        List supportedAbis = null;
        List requiredFeatures = null;
        // Bit n of seenMask is set when element n is read; all twelve bits together make 4095.
        int seenMask = 0;
        while (readMore) {
            // The decoder chooses the order; -1 means no elements remain and ends the loop.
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
                    releaseId = input.decodeStringElement(serialDesc, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    packageName = input.decodeStringElement(serialDesc, 2);
                    seenMask |= 4;
                    break;
                case 3:
                    versionName = input.decodeStringElement(serialDesc, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    fullVersion = input.decodeStringElement(serialDesc, 4);
                    seenMask |= 16;
                    break;
                case 5:
                    versionCode = input.decodeLongElement(serialDesc, 5);
                    seenMask |= 32;
                    break;
                case 6:
                    expectedBytes = input.decodeLongElement(serialDesc, 6);
                    seenMask |= 64;
                    break;
                case 7:
                    sha256 = input.decodeStringElement(serialDesc, 7);
                    seenMask |= 128;
                    break;
                case 8:
                    signerSha256 = (List) input.decodeSerializableElement(serialDesc, 8, (KSerializer) lazySerializers[8].getValue(), signerSha256);
                    seenMask |= 256;
                    break;
                case 9:
                    minSdk = input.decodeIntElement(serialDesc, 9);
                    seenMask |= 512;
                    break;
                case 10:
                    supportedAbis = (List) input.decodeSerializableElement(serialDesc, 10, (KSerializer) lazySerializers[10].getValue(), supportedAbis);
                    seenMask |= 1024;
                    break;
                case 11:
                    requiredFeatures = (List) input.decodeSerializableElement(serialDesc, 11, (KSerializer) lazySerializers[11].getValue(), requiredFeatures);
                    seenMask |= 2048;
                    break;
                default:
                    // Any index outside 0 to 11 aborts with UnknownFieldException before the
                    // structure is closed.
                    throw new UnknownFieldException(index);
            }
        }
        // Reached only after the loop ends normally; checking that every element arrived is left
        // to the FrozenArtifact constructor.
        input.endStructure(serialDesc);
        // Example: input without minSdk leaves bit 512 clear, so seenMask is 3583 rather than 4095
        // and the constructor throws a missing-field error for minSdk.
        return new FrozenArtifact(seenMask, appId, releaseId, packageName, versionName, fullVersion, versionCode, expectedBytes, sha256, signerSha256, minSdk, supportedAbis, requiredFeatures);
    }
}
