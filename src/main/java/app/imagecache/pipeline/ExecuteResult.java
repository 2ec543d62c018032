/*
 * Immutable value bundling a CachedImage, a sampled flag, a DataSourceKind and an optional disk
 * cache key. equals, hashCode and toString cover all four fields in that order.
 */
package app.imagecache.pipeline;

import app.background.TextUtils2;

import app.imagecache.core.CachedImage;

import app.imagecache.source.DataSourceKind;

import kotlin.jvm.internal.Intrinsics;

public final class ExecuteResult {
    public final CachedImage image;
    public final boolean isSampled;
    public final DataSourceKind dataSource;
    /**
     * May be null; equals goes through Intrinsics.areEqual and hashCode maps null to 0.
     */
    public final String diskCacheKey;

    public ExecuteResult(CachedImage cachedImage, boolean isSampled, DataSourceKind dataSourceKind, String diskCacheKey) {
        this.image = cachedImage;
        this.isSampled = isSampled;
        this.dataSource = dataSourceKind;
        this.diskCacheKey = diskCacheKey;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExecuteResult)) {
            return false;
        }
        ExecuteResult executeResult = (ExecuteResult) obj;
        if (!Intrinsics.areEqual(this.image, executeResult.image)) {
            return false;
        }
        if (this.isSampled != executeResult.isSampled) {
            return false;
        }
        // Compared by reference with !=, not through equals().
        if (this.dataSource != executeResult.dataSource) {
            return false;
        }
        return Intrinsics.areEqual(this.diskCacheKey, executeResult.diskCacheKey);
    }

    public final int hashCode() {
        // The hash starts from the image hash times 31 and then folds in isSampled and the data
        // source. image and dataSource are dereferenced directly here, unlike diskCacheKey.
        int mixed = TextUtils2.mixBoolean(this.image.hashCode() * 31, 31, this.isSampled);
        int hashCode = (this.dataSource.hashCode() + mixed) * 31;
        String key = this.diskCacheKey;
        // A null diskCacheKey adds 0, so it hashes the same as a key whose own hash is 0.
        return hashCode + (key == null ? 0 : key.hashCode());
    }

    public final String toString() {
        return TextUtils2.closeWith(new StringBuilder("ExecuteResult(image=").append(this.image).append(", isSampled=")
                .append(this.isSampled).append(", dataSource=").append(this.dataSource).append(", diskCacheKey="),
                this.diskCacheKey, ')');
    }
}
