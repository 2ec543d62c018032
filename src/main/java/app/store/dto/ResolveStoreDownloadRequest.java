/*
 * Pairs a release id with a device description for a download request. The mask constructor serves
 * ResolveStoreDownloadRequestSerializer and requires both bits. The two-argument constructor
 * builds the request directly from values.
 */
package app.store.dto;

public final class ResolveStoreDownloadRequest {
    public static final ResolveStoreDownloadRequestCompanion Companion = new ResolveStoreDownloadRequestCompanion();
    public final String releaseId;
    public final DeviceCapabilitiesDto device;

    public ResolveStoreDownloadRequest(int seen, String releaseId, DeviceCapabilitiesDto device) {
        // 3 requires bits 0 and 1. For example, a read that lacks the device gives seen 1 and
        // fails at the throw below.
        if (3 != (seen & 3)) {
            w8.m_2.f(seen, 3, ResolveStoreDownloadRequestSerializer.INSTANCE.e());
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
        if (!z7.k_2.a(this.releaseId, other.releaseId)) return false;
        return z7.k_2.a(this.device, other.device);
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
        z7.k_2.e(releaseId, "releaseId");
        this.releaseId = releaseId;
        this.device = device;
    }
}
