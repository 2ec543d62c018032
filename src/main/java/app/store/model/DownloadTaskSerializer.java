/*
 * Converts DownloadTask to and from a fifteen-element structure. It covers the task's id and name,
 * its FrozenArtifact and TaskPhase, byte and generation counters, partial and verified file names,
 * failure and stop details, timestamps and the install-after-download flag. The static block
 * builds the shared INSTANCE and registers the names in index order, with only
 * installAfterDownload marked optional. Writing emits elements 0 to 13 every time, nullable ones
 * included. Reading gathers elements in any order into locals, records each index in a bitmask and
 * passes it with the values to DownloadTask's seen0 constructor.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import app.error.ErrorCode;

public final class DownloadTaskSerializer implements GeneratedSerializer {
    public static final DownloadTaskSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        DownloadTaskSerializer $serializer = new DownloadTaskSerializer();
        INSTANCE = $serializer;
        // The count 15 must equal the number of l calls below; indices 0 to 14 follow this
        // registration order and are shared by c, a and b.
        PluginGeneratedSerialDescriptor classDescriptorBuilder = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.DownloadTask", $serializer, 15);
        classDescriptorBuilder.addElement("taskId", false);
        classDescriptorBuilder.addElement("displayName", false);
        classDescriptorBuilder.addElement("artifact", false);
        classDescriptorBuilder.addElement("phase", false);
        classDescriptorBuilder.addElement("downloadedBytes", false);
        classDescriptorBuilder.addElement("generation", false);
        classDescriptorBuilder.addElement("partialFileName", false);
        classDescriptorBuilder.addElement("verifiedFileName", false);
        classDescriptorBuilder.addElement("failureKind", false);
        classDescriptorBuilder.addElement("stopReason", false);
        classDescriptorBuilder.addElement("createdAt", false);
        classDescriptorBuilder.addElement("updatedAt", false);
        classDescriptorBuilder.addElement("verifiedAt", false);
        classDescriptorBuilder.addElement("retentionUntil", false);
        classDescriptorBuilder.addElement("installAfterDownload", true);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slots 3 and 8 of DownloadTask.serializers, for phase and failureKind, are read with
        // getValue(); these are the same entries that a and b use.
        Lazy[] $childSerializers = DownloadTask.serializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        // Entries follow element order. The ones wrapped in i9.k_2.z line up with
        // verifiedFileName, failureKind, stopReason, verifiedAt and retentionUntil, the fields
        // that a writes with j and b reads with s.
        return new KSerializer[]{stringSerializer, stringSerializer, FrozenArtifactSerializer.INSTANCE, (KSerializer) $childSerializers[3].getValue(), longSerializer, longSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable((KSerializer) $childSerializers[8].getValue()), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), longSerializer, longSerializer, BuiltinSerializersKt.getNullable(longSerializer), BuiltinSerializersKt.getNullable(longSerializer), BooleanSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder compositeEncoder, Object obj) {
        DownloadTask self = (DownloadTask) obj;
        Intrinsics.checkNotNullParameter(self, "value");
        SerialDescriptor $this$serialize$iv = descriptor;
        CompositeEncoder output$iv = compositeEncoder.beginStructure($this$serialize$iv);
        Lazy[] lazyArr = DownloadTask.serializers;
        // Elements 0 to 13 are written on every call, so the indices here must match the
        // descriptor registration exactly.
        output$iv.encodeStringElement($this$serialize$iv, 0, self.taskId);
        output$iv.encodeStringElement($this$serialize$iv, 1, self.displayName);
        output$iv.encodeSerializableElement($this$serialize$iv, 2, FrozenArtifactSerializer.INSTANCE, self.artifact);
        output$iv.encodeSerializableElement($this$serialize$iv, 3, (KSerializer) lazyArr[3].getValue(), self.phase);
        // downloadedBytes, generation, createdAt and updatedAt go through h on write, and b reads
        // them back with q into long locals.
        output$iv.encodeLongElement($this$serialize$iv, 4, self.downloadedBytes);
        output$iv.encodeLongElement($this$serialize$iv, 5, self.generation);
        output$iv.encodeStringElement($this$serialize$iv, 6, self.partialFileName);
        // Indices 7, 8, 9, 12 and 13 go through j rather than k or n, matching the wrapped
        // serializers in c and the locals that b may leave null.
        output$iv.encodeNullableSerializableElement($this$serialize$iv, 7, StringSerializer.INSTANCE, self.verifiedFileName);
        output$iv.encodeNullableSerializableElement($this$serialize$iv, 8, (KSerializer) lazyArr[8].getValue(), self.failureKind);
        output$iv.encodeNullableSerializableElement($this$serialize$iv, 9, IntSerializer.INSTANCE, self.stopReason);
        output$iv.encodeLongElement($this$serialize$iv, 10, self.createdAt);
        output$iv.encodeLongElement($this$serialize$iv, 11, self.updatedAt);
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        output$iv.encodeNullableSerializableElement($this$serialize$iv, 12, longSerializer, self.verifiedAt);
        output$iv.encodeNullableSerializableElement($this$serialize$iv, 13, longSerializer, self.retentionUntil);
        // The flag is only written when set, unless the format asks for defaults
        if (output$iv.shouldEncodeElementDefault($this$serialize$iv, 14) || self.installAfterDownload) {
            output$iv.encodeBooleanElement($this$serialize$iv, 14, self.installAfterDownload);
        }
        output$iv.endStructure($this$serialize$iv);
    }

    @Override
    public final Object deserialize(Decoder compositeDecoder) {
        SerialDescriptor $this$serialize$iv = descriptor;
        CompositeDecoder input$iv = compositeDecoder.beginStructure($this$serialize$iv);
        // Each local starts at null, 0 or false and keeps that value only if its element never
        // arrives; the bitmask records which ones did.
        Lazy[] $this$getValue$iv$iv = DownloadTask.serializers;
        String verifiedFileName = null;
        Long verifiedAt = null;
        Long retentionUntil = null;
        String taskId = null;
        String displayName = null;
        FrozenArtifact artifact = null;
        TaskPhase phase = null;
        String partialFileName = null;
        long downloadedBytes = 0L;
        long generation = 0L;
        long createdAt = 0L;
        long updatedAt = 0L;
        // Element k sets bit 1 << k, so reading elements 0 to 13 gives 16383, and adding
        // installAfterDownload at index 14 (16384) gives 32767.
        int $this$unpack$iv = 0;
        boolean notDone$iv = true;
        boolean installAfterDownload = false;
        ErrorCode failureKind = null;
        Integer stopReason = null;
        while (notDone$iv) {
            int decodeElementIndex = input$iv.decodeElementIndex($this$serialize$iv);
            switch (decodeElementIndex) {
                // -1 ends the loop, and any index above 14 throws s8.e_2 with that index.
                case -1:
                    notDone$iv = false;
                    break;
                case 0:
                    taskId = input$iv.decodeStringElement($this$serialize$iv, 0);
                    $this$unpack$iv |= 1;
                    break;
                case 1:
                    displayName = input$iv.decodeStringElement($this$serialize$iv, 1);
                    $this$unpack$iv |= 2;
                    break;
                case 2:
                    artifact = (FrozenArtifact) input$iv.decodeSerializableElement($this$serialize$iv, 2, FrozenArtifactSerializer.INSTANCE, artifact);
                    $this$unpack$iv |= 4;
                    break;
                case 3:
                    phase = (TaskPhase) input$iv.decodeSerializableElement($this$serialize$iv, 3, (KSerializer) $this$getValue$iv$iv[3].getValue(), phase);
                    $this$unpack$iv |= 8;
                    break;
                case 4:
                    downloadedBytes = input$iv.decodeLongElement($this$serialize$iv, 4);
                    $this$unpack$iv |= 16;
                    break;
                case 5:
                    generation = input$iv.decodeLongElement($this$serialize$iv, 5);
                    $this$unpack$iv |= 32;
                    break;
                case 6:
                    partialFileName = input$iv.decodeStringElement($this$serialize$iv, 6);
                    $this$unpack$iv |= 64;
                    break;
                case 7:
                    // Nullable elements are decoded through s with the current local passed in,
                    // while the object elements at 2 and 3 go through t.
                    verifiedFileName = (String) input$iv.decodeNullableSerializableElement($this$serialize$iv, 7, StringSerializer.INSTANCE, verifiedFileName);
                    $this$unpack$iv |= 128;
                    break;
                case 8:
                    failureKind = (ErrorCode) input$iv.decodeNullableSerializableElement($this$serialize$iv, 8, (KSerializer) $this$getValue$iv$iv[8].getValue(), failureKind);
                    $this$unpack$iv |= 256;
                    break;
                case 9:
                    stopReason = (Integer) input$iv.decodeNullableSerializableElement($this$serialize$iv, 9, IntSerializer.INSTANCE, stopReason);
                    $this$unpack$iv |= 512;
                    break;
                case 10:
                    createdAt = input$iv.decodeLongElement($this$serialize$iv, 10);
                    $this$unpack$iv |= 1024;
                    break;
                case 11:
                    updatedAt = input$iv.decodeLongElement($this$serialize$iv, 11);
                    $this$unpack$iv |= 2048;
                    break;
                case 12:
                    verifiedAt = (Long) input$iv.decodeNullableSerializableElement($this$serialize$iv, 12, LongSerializer.INSTANCE, verifiedAt);
                    $this$unpack$iv |= 4096;
                    break;
                case 13:
                    retentionUntil = (Long) input$iv.decodeNullableSerializableElement($this$serialize$iv, 13, LongSerializer.INSTANCE, retentionUntil);
                    $this$unpack$iv |= 8192;
                    break;
                case 14:
                    installAfterDownload = input$iv.decodeBooleanElement($this$serialize$iv, 14);
                    $this$unpack$iv |= 16384;
                    break;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // The structure is closed before DownloadTask is built, so the whole input is consumed
        // first.
        input$iv.endStructure($this$serialize$iv);
        // The mask comes first, followed by the values in element order.
        return new DownloadTask($this$unpack$iv, taskId, displayName, artifact, phase, downloadedBytes, generation, partialFileName, verifiedFileName, failureKind, stopReason, createdAt, updatedAt, verifiedAt, retentionUntil, installAfterDownload);
    }
}
