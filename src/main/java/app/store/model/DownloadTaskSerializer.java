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

import app.store.error.ErrorCode;

public final class DownloadTaskSerializer implements w8.i_2 {
    public static final DownloadTaskSerializer INSTANCE;
    private static final u8.e_2 descriptor;

    static {
        DownloadTaskSerializer $serializer = new DownloadTaskSerializer();
        INSTANCE = $serializer;
        // The count 15 must equal the number of l calls below; indices 0 to 14 follow this
        // registration order and are shared by c, a and b.
        w8.o_2 classDescriptorBuilder = new w8.o_2("com.jaltaza.wappstore.android.modules.store.model.DownloadTask", $serializer, 15);
        classDescriptorBuilder.l("taskId", false);
        classDescriptorBuilder.l("displayName", false);
        classDescriptorBuilder.l("artifact", false);
        classDescriptorBuilder.l("phase", false);
        classDescriptorBuilder.l("downloadedBytes", false);
        classDescriptorBuilder.l("generation", false);
        classDescriptorBuilder.l("partialFileName", false);
        classDescriptorBuilder.l("verifiedFileName", false);
        classDescriptorBuilder.l("failureKind", false);
        classDescriptorBuilder.l("stopReason", false);
        classDescriptorBuilder.l("createdAt", false);
        classDescriptorBuilder.l("updatedAt", false);
        classDescriptorBuilder.l("verifiedAt", false);
        classDescriptorBuilder.l("retentionUntil", false);
        classDescriptorBuilder.l("installAfterDownload", true);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final s8.a_2[] c() {
        // Slots 3 and 8 of DownloadTask.serializers, for phase and failureKind, are read with
        // getValue(); these are the same entries that a and b use.
        j7.e_2[] $childSerializers = DownloadTask.serializers;
        w8.s_2 stringSerializer = w8.s_2.a;
        w8.k_2 longSerializer = w8.k_2.a;
        // Entries follow element order. The ones wrapped in i9.k_2.z line up with
        // verifiedFileName, failureKind, stopReason, verifiedAt and retentionUntil, the fields
        // that a writes with j and b reads with s.
        return new s8.a_2[]{stringSerializer, stringSerializer, FrozenArtifactSerializer.INSTANCE, (s8.a_2) $childSerializers[3].getValue(), longSerializer, longSerializer, stringSerializer, i9.k_2.z(stringSerializer), i9.k_2.z((s8.a_2) $childSerializers[8].getValue()), i9.k_2.z(w8.j_2.a), longSerializer, longSerializer, i9.k_2.z(longSerializer), i9.k_2.z(longSerializer), w8.c_2.a};
    }

    @Override
    public final u8.e_2 e() {
        return descriptor;
    }

    @Override
    public final void a(y8.i_2 compositeEncoder, Object obj) {
        DownloadTask self = (DownloadTask) obj;
        z7.k_2.e(self, "value");
        u8.e_2 $this$serialize$iv = descriptor;
        y8.i_2 output$iv = compositeEncoder.a($this$serialize$iv);
        j7.e_2[] lazyArr = DownloadTask.serializers;
        // Elements 0 to 13 are written on every call, so the indices here must match the
        // descriptor registration exactly.
        output$iv.n($this$serialize$iv, 0, self.taskId);
        output$iv.n($this$serialize$iv, 1, self.displayName);
        output$iv.k($this$serialize$iv, 2, FrozenArtifactSerializer.INSTANCE, self.artifact);
        output$iv.k($this$serialize$iv, 3, (s8.a_2) lazyArr[3].getValue(), self.phase);
        // downloadedBytes, generation, createdAt and updatedAt go through h on write, and b reads
        // them back with q into long locals.
        output$iv.h($this$serialize$iv, 4, self.downloadedBytes);
        output$iv.h($this$serialize$iv, 5, self.generation);
        output$iv.n($this$serialize$iv, 6, self.partialFileName);
        // Indices 7, 8, 9, 12 and 13 go through j rather than k or n, matching the wrapped
        // serializers in c and the locals that b may leave null.
        output$iv.j($this$serialize$iv, 7, w8.s_2.a, self.verifiedFileName);
        output$iv.j($this$serialize$iv, 8, (s8.a_2) lazyArr[8].getValue(), self.failureKind);
        output$iv.j($this$serialize$iv, 9, w8.j_2.a, self.stopReason);
        output$iv.h($this$serialize$iv, 10, self.createdAt);
        output$iv.h($this$serialize$iv, 11, self.updatedAt);
        w8.k_2 longSerializer = w8.k_2.a;
        output$iv.j($this$serialize$iv, 12, longSerializer, self.verifiedAt);
        output$iv.j($this$serialize$iv, 13, longSerializer, self.retentionUntil);
        // The flag is only written when set, unless the format asks for defaults
        if (output$iv.p($this$serialize$iv) || self.installAfterDownload) {
            output$iv.c($this$serialize$iv, 14, self.installAfterDownload);
        }
        output$iv.o($this$serialize$iv);
    }

    @Override
    public final Object b(y8.h_2 compositeDecoder) {
        u8.e_2 $this$serialize$iv = descriptor;
        y8.h_2 input$iv = compositeDecoder.b($this$serialize$iv);
        // Each local starts at null, 0 or false and keeps that value only if its element never
        // arrives; the bitmask records which ones did.
        j7.e_2[] $this$getValue$iv$iv = DownloadTask.serializers;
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
            int decodeElementIndex = input$iv.m($this$serialize$iv);
            switch (decodeElementIndex) {
                // -1 ends the loop, and any index above 14 throws s8.e_2 with that index.
                case -1:
                    notDone$iv = false;
                    break;
                case 0:
                    taskId = input$iv.w($this$serialize$iv, 0);
                    $this$unpack$iv |= 1;
                    break;
                case 1:
                    displayName = input$iv.w($this$serialize$iv, 1);
                    $this$unpack$iv |= 2;
                    break;
                case 2:
                    artifact = (FrozenArtifact) input$iv.t($this$serialize$iv, 2, FrozenArtifactSerializer.INSTANCE, artifact);
                    $this$unpack$iv |= 4;
                    break;
                case 3:
                    phase = (TaskPhase) input$iv.t($this$serialize$iv, 3, (s8.a_2) $this$getValue$iv$iv[3].getValue(), phase);
                    $this$unpack$iv |= 8;
                    break;
                case 4:
                    downloadedBytes = input$iv.q($this$serialize$iv, 4);
                    $this$unpack$iv |= 16;
                    break;
                case 5:
                    generation = input$iv.q($this$serialize$iv, 5);
                    $this$unpack$iv |= 32;
                    break;
                case 6:
                    partialFileName = input$iv.w($this$serialize$iv, 6);
                    $this$unpack$iv |= 64;
                    break;
                case 7:
                    // Nullable elements are decoded through s with the current local passed in,
                    // while the object elements at 2 and 3 go through t.
                    verifiedFileName = (String) input$iv.s($this$serialize$iv, 7, w8.s_2.a, verifiedFileName);
                    $this$unpack$iv |= 128;
                    break;
                case 8:
                    failureKind = (ErrorCode) input$iv.s($this$serialize$iv, 8, (s8.a_2) $this$getValue$iv$iv[8].getValue(), failureKind);
                    $this$unpack$iv |= 256;
                    break;
                case 9:
                    stopReason = (Integer) input$iv.s($this$serialize$iv, 9, w8.j_2.a, stopReason);
                    $this$unpack$iv |= 512;
                    break;
                case 10:
                    createdAt = input$iv.q($this$serialize$iv, 10);
                    $this$unpack$iv |= 1024;
                    break;
                case 11:
                    updatedAt = input$iv.q($this$serialize$iv, 11);
                    $this$unpack$iv |= 2048;
                    break;
                case 12:
                    verifiedAt = (Long) input$iv.s($this$serialize$iv, 12, w8.k_2.a, verifiedAt);
                    $this$unpack$iv |= 4096;
                    break;
                case 13:
                    retentionUntil = (Long) input$iv.s($this$serialize$iv, 13, w8.k_2.a, retentionUntil);
                    $this$unpack$iv |= 8192;
                    break;
                case 14:
                    installAfterDownload = input$iv.l($this$serialize$iv, 14);
                    $this$unpack$iv |= 16384;
                    break;
                default:
                    throw new s8.e_2(decodeElementIndex);
            }
        }
        // The structure is closed before DownloadTask is built, so the whole input is consumed
        // first.
        input$iv.y($this$serialize$iv);
        // The mask comes first, followed by the values in element order.
        return new DownloadTask($this$unpack$iv, taskId, displayName, artifact, phase, downloadedBytes, generation, partialFileName, verifiedFileName, failureKind, stopReason, createdAt, updatedAt, verifiedAt, retentionUntil, installAfterDownload);
    }
}
