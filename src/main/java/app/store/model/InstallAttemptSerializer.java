/*
 * Reads and writes InstallAttempt objects field by field against a nine-element descriptor built
 * once in the static block. The writer emits the fields in index order 0 to 8. The reader takes
 * them in whatever order the input yields indices and records each one as a bit in seenFields. It
 * hands that mask to the InstallAttempt constructor, which refuses the object unless all nine bits
 * are set. The phase serializer is shared with InstallAttempt.childSerializers, so both directions
 * and c() use the same one.
 */
package app.store.model;

public final class InstallAttemptSerializer implements w8.i_2 {
    public static final InstallAttemptSerializer INSTANCE = new InstallAttemptSerializer();
    private static final u8.e_2 descriptor;

    static {
        // Registration order fixes the element indices used below: attemptId is 0 and startedAt is
        // 8. The count 9 passed here matches the nine l calls.
        w8.o_2 descriptorBuilder = new w8.o_2("com.jaltaza.wappstore.android.modules.store.model.InstallAttempt", INSTANCE, 9);
        descriptorBuilder.l("attemptId", false);
        descriptorBuilder.l("taskId", false);
        descriptorBuilder.l("taskGeneration", false);
        descriptorBuilder.l("sessionId", false);
        descriptorBuilder.l("launchToken", false);
        descriptorBuilder.l("isLaunchConsumed", false);
        descriptorBuilder.l("phase", false);
        descriptorBuilder.l("expectedVersionCode", false);
        descriptorBuilder.l("startedAt", false);
        descriptor = descriptorBuilder;
    }

    /**
     * Casts the value to InstallAttempt and passes it to z7.k_2.e. Each field is then written
     * under the index it was registered with, and o closes the structure that encoder.a opened.
     */
    @Override
    public final void a(y8.i_2 encoder, Object obj) {
        InstallAttempt installAttempt = (InstallAttempt) obj;
        z7.k_2.e(installAttempt, "value");
        u8.e_2 serialDescriptor = descriptor;
        y8.i_2 output = encoder.a(serialDescriptor);
        j7.e_2[] lazySerializers = InstallAttempt.childSerializers;
        output.n(serialDescriptor, 0, installAttempt.attemptId);
        output.n(serialDescriptor, 1, installAttempt.taskId);
        output.h(serialDescriptor, 2, installAttempt.taskGeneration);
        // sessionId and launchToken are the two fields that hashCode treats as possibly null, and
        // they are written through j with an element serializer rather than a direct primitive
        // call.
        output.j(serialDescriptor, 3, w8.j_2.a, installAttempt.sessionId);
        output.j(serialDescriptor, 4, w8.s_2.a, installAttempt.launchToken);
        output.c(serialDescriptor, 5, installAttempt.isLaunchConsumed);
        // The phase serializer comes from slot 6 of childSerializers, which matches its element
        // index.
        output.k(serialDescriptor, 6, (s8.a_2) lazySerializers[6].getValue(), installAttempt.phase);
        output.h(serialDescriptor, 7, installAttempt.expectedVersionCode);
        output.h(serialDescriptor, 8, installAttempt.startedAt);
        output.o(serialDescriptor);
    }

    @Override
    public final Object b(y8.h_2 decoder) {
        u8.e_2 serialDescriptor = descriptor;
        y8.h_2 input = decoder.b(serialDescriptor);
        j7.e_2[] lazySerializers = InstallAttempt.childSerializers;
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
            int index = input.m(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    attemptId = input.w(serialDescriptor, 0);
                    seenFields |= 1;
                    break;
                case 1:
                    taskId = input.w(serialDescriptor, 1);
                    seenFields |= 2;
                    break;
                case 2:
                    taskGeneration = input.q(serialDescriptor, 2);
                    seenFields |= 4;
                    break;
                case 3:
                    sessionId = (Integer) input.s(serialDescriptor, 3, w8.j_2.a, sessionId);
                    seenFields |= 8;
                    break;
                case 4:
                    launchToken = (String) input.s(serialDescriptor, 4, w8.s_2.a, launchToken);
                    seenFields |= 16;
                    break;
                case 5:
                    isLaunchConsumed = input.l(serialDescriptor, 5);
                    seenFields |= 32;
                    break;
                case 6:
                    phase = (InstallState) input.t(serialDescriptor, 6, (s8.a_2) lazySerializers[6].getValue(), phase);
                    seenFields |= 64;
                    break;
                case 7:
                    expectedVersionCode = input.q(serialDescriptor, 7);
                    seenFields |= 128;
                    break;
                case 8:
                    startedAt = input.q(serialDescriptor, 8);
                    seenFields |= 256;
                    break;
                // An index outside 0..8 throws s8.e_2 with that index instead of being skipped.
                default:
                    throw new s8.e_2(index);
            }
        }
        // y closes the structure only after the loop has seen -1, and before the object is built.
        input.y(serialDescriptor);
        // For example, input lacking startedAt leaves seenFields at 255, which fails the
        // constructor's check against 511.
        return new InstallAttempt(seenFields, attemptId, taskId, taskGeneration, sessionId, launchToken, isLaunchConsumed, phase, expectedVersionCode, startedAt);
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }

    /**
     * Element serializers in index order: two string ones, then w8.k_2.a for the long fields at
     * indices 2, 7 and 8. Next come i9.k_2.z wrappers for sessionId and launchToken, w8.c_2.a for
     * the boolean, and the shared phase serializer.
     */
    @Override
    public final s8.a_2[] c() {
        j7.e_2[] lazySerializers = InstallAttempt.childSerializers;
        w8.s_2 stringSerializer = w8.s_2.a;
        return new s8.a_2[]{stringSerializer, stringSerializer, w8.k_2.a, i9.k_2.z(w8.j_2.a), i9.k_2.z(stringSerializer), w8.c_2.a, (s8.a_2) lazySerializers[6].getValue(), w8.k_2.a, w8.k_2.a};
    }
}
