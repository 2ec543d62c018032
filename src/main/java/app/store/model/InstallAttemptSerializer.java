/*
 * Reads and writes InstallAttempt objects field by field against a nine-element descriptor built
 * once in the static block. The writer emits the fields in index order 0 to 8. The reader takes
 * them in whatever order the input yields indices and records each one as a bit in seenFields. It
 * hands that mask to the InstallAttempt constructor, which refuses the object unless all nine bits
 * are set. The phase serializer is shared with InstallAttempt.childSerializers, so both directions
 * and c() use the same one.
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

public final class InstallAttemptSerializer implements GeneratedSerializer {
    public static final InstallAttemptSerializer INSTANCE = new InstallAttemptSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Registration order fixes the element indices used below: attemptId is 0 and startedAt is
        // 8. The count 9 passed here matches the nine l calls.
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.jaltaza.wappstore.android.modules.store.model.InstallAttempt", INSTANCE, 9);
        descriptorBuilder.addElement("attemptId", false);
        descriptorBuilder.addElement("taskId", false);
        descriptorBuilder.addElement("taskGeneration", false);
        descriptorBuilder.addElement("sessionId", false);
        descriptorBuilder.addElement("launchToken", false);
        descriptorBuilder.addElement("isLaunchConsumed", false);
        descriptorBuilder.addElement("phase", false);
        descriptorBuilder.addElement("expectedVersionCode", false);
        descriptorBuilder.addElement("startedAt", false);
        descriptor = descriptorBuilder;
    }

    /**
     * Casts the value to InstallAttempt and passes it to z7.k_2.e. Each field is then written
     * under the index it was registered with, and o closes the structure that encoder.a opened.
     */
    @Override
    public final void serialize(Encoder encoder, Object obj) {
        InstallAttempt installAttempt = (InstallAttempt) obj;
        Intrinsics.checkNotNullParameter(installAttempt, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = InstallAttempt.childSerializers;
        output.encodeStringElement(serialDescriptor, 0, installAttempt.attemptId);
        output.encodeStringElement(serialDescriptor, 1, installAttempt.taskId);
        output.encodeLongElement(serialDescriptor, 2, installAttempt.taskGeneration);
        // sessionId and launchToken are the two fields that hashCode treats as possibly null, and
        // they are written through j with an element serializer rather than a direct primitive
        // call.
        output.encodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, installAttempt.sessionId);
        output.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, installAttempt.launchToken);
        output.encodeBooleanElement(serialDescriptor, 5, installAttempt.isLaunchConsumed);
        // The phase serializer comes from slot 6 of childSerializers, which matches its element
        // index.
        output.encodeSerializableElement(serialDescriptor, 6, (KSerializer) lazySerializers[6].getValue(), installAttempt.phase);
        output.encodeLongElement(serialDescriptor, 7, installAttempt.expectedVersionCode);
        output.encodeLongElement(serialDescriptor, 8, installAttempt.startedAt);
        output.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = InstallAttempt.childSerializers;
        // one bit per field read, checked by the InstallAttempt constructor
        int seenFields = 0;
        boolean isLaunchConsumed = false;
        InstallState phase = null;
        String attemptId = null;
        String taskId = null;
        Integer sessionId = null;
        String launchToken = null;
        // Primitives start at 0 or false and objects at null, so a missing field can only be
        // detected through seenFields, never by its value.
        long taskGeneration = 0;
        long expectedVersionCode = 0;
        long startedAt = 0;
        boolean reading = true;
        while (reading) {
            // m yields the next element index, or -1 when there are no more. Each index sets bit 1
            // << index; for example, phase at index 6 sets 64. A repeated index overwrites the
            // earlier value and leaves its bit set.
            int index = input.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    attemptId = input.decodeStringElement(serialDescriptor, 0);
                    seenFields |= 1;
                    break;
                case 1:
                    taskId = input.decodeStringElement(serialDescriptor, 1);
                    seenFields |= 2;
                    break;
                case 2:
                    taskGeneration = input.decodeLongElement(serialDescriptor, 2);
                    seenFields |= 4;
                    break;
                case 3:
                    sessionId = (Integer) input.decodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, sessionId);
                    seenFields |= 8;
                    break;
                case 4:
                    launchToken = (String) input.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, launchToken);
                    seenFields |= 16;
                    break;
                case 5:
                    isLaunchConsumed = input.decodeBooleanElement(serialDescriptor, 5);
                    seenFields |= 32;
                    break;
                case 6:
                    phase = (InstallState) input.decodeSerializableElement(serialDescriptor, 6, (KSerializer) lazySerializers[6].getValue(), phase);
                    seenFields |= 64;
                    break;
                case 7:
                    expectedVersionCode = input.decodeLongElement(serialDescriptor, 7);
                    seenFields |= 128;
                    break;
                case 8:
                    startedAt = input.decodeLongElement(serialDescriptor, 8);
                    seenFields |= 256;
                    break;
                // An index outside 0..8 throws s8.e_2 with that index instead of being skipped.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // y closes the structure only after the loop has seen -1, and before the object is built.
        input.endStructure(serialDescriptor);
        // For example, input lacking startedAt leaves seenFields at 255, which fails the
        // constructor's check against 511.
        return new InstallAttempt(seenFields, attemptId, taskId, taskGeneration, sessionId, launchToken, isLaunchConsumed, phase, expectedVersionCode, startedAt);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Element serializers in index order: two string ones, then w8.k_2.a for the long fields at
     * indices 2, 7 and 8. Next come i9.k_2.z wrappers for sessionId and launchToken, w8.c_2.a for
     * the boolean, and the shared phase serializer.
     */
    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = InstallAttempt.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE, (KSerializer) lazySerializers[6].getValue(), LongSerializer.INSTANCE, LongSerializer.INSTANCE};
    }
}
