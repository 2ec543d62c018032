/*
 * Pairs a release id with a device description for a download request. The mask constructor serves
 * ResolveStoreDownloadRequestSerializer and requires both bits. The two-argument constructor
 * builds the request directly from values.
 */
package app.store.dto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class ResolveStoreDownloadRequest {
    public static final ResolveStoreDownloadRequestCompanion Companion = new ResolveStoreDownloadRequestCompanion();
    public final String releaseId;
    public final DeviceCapabilitiesDto device;

    public ResolveStoreDownloadRequest(int seen, String releaseId, DeviceCapabilitiesDto device) {
        // 3 requires bits 0 and 1. For example, a read that lacks the device gives seen 1 and
        // fails at the throw below.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ResolveStoreDownloadRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.releaseId = releaseId;
        this.device = device;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResolveStoreDownloadRequest)) return false;
        ResolveStoreDownloadRequest other = (ResolveStoreDownloadRequest) obj;
        if (!Intrinsics.areEqual(this.releaseId, other.releaseId)) return false;
        return Intrinsics.areEqual(this.device, other.device);
    }

    @Override
    public int hashCode() {
        // Both fields are dereferenced directly, so neither may be null when hashing.
        int result = releaseId.hashCode();
        return result * 31 + device.hashCode();
    }

    @Override
    public String toString() {
        return "ResolveStoreDownloadRequest(releaseId=" + releaseId + ", device=" + device + ")";
    }

    public ResolveStoreDownloadRequest(String releaseId, DeviceCapabilitiesDto device) {
        // Only releaseId is passed to z7.k_2.e; device is stored as given.
        Intrinsics.checkNotNullParameter(releaseId, "releaseId");
        this.releaseId = releaseId;
        this.device = device;
    }

    /** The serializer as a static, for Kotlin callers of ResolveStoreDownloadRequest.serializer(). */
    @SuppressWarnings("unchecked")
    public static KSerializer<ResolveStoreDownloadRequest> serializer() {
        return ResolveStoreDownloadRequestSerializer.INSTANCE;
    }
}
