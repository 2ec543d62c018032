/*
 * Immutable pair of a preview id and a clearable byte count, with value equality over both fields.
 */
package app.store.model;

import kotlin.jvm.internal.Intrinsics;

public final class CacheClearPreview {
    public final long clearableBytes;
    public final String previewId;

    public CacheClearPreview(String previewId, long clearableBytes) {
        this.previewId = previewId;
        this.clearableBytes = clearableBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheClearPreview)) {
            return false;
        }
        CacheClearPreview cacheClearPreview = (CacheClearPreview) obj;
        return Intrinsics.areEqual(this.previewId, cacheClearPreview.previewId) && this.clearableBytes == cacheClearPreview.clearableBytes;
    }

    public final int hashCode() {
        // Example: a previewId hashing to 2 and clearableBytes of 5 give 5 + 2·31 = 67, because
        // Long.hashCode of a small non-negative value is the value itself.
        return Long.hashCode(this.clearableBytes) + (this.previewId.hashCode() * 31);
    }

    public final String toString() {
        return "CacheClearPreview(previewId=" + this.previewId + ", clearableBytes=" + this.clearableBytes + ")";
    }
}
