/*
 * Immutable page of store apps with paging data (total, page, pageSize, hasMore), a revision, a
 * store app id and a fetchedAt stamp. One constructor builds it directly and checks the two
 * strings. The other is called by StoreCatalogSerializer.deserialize and first checks a bit mask
 * of decoded elements. The static serializers array supplies the apps list serializer at index 0,
 * and the serializer class reads it.
 */
package app.store.model;

import java.util.ArrayList;

import java.util.List;

import app.background.TextUtils2;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoreCatalog {
    public static final StoreCatalogCompanion Companion = new StoreCatalogCompanion();
    /**
     * One slot per serial element. Only index 0 holds a Lazy, because the other seven elements use
     * fixed primitive serializers.
     */
    public static final Lazy[] serializers;
    public final List<StoreApp> apps;
    public final long fetchedAt;
    public final boolean hasMore;
    public final int page;
    public final int pageSize;
    public final String revision;
    public final String storeAppId;
    public final long total;

    static {
        SerializerProvider serializerFactory = new SerializerProvider(3);
        // Slots 1 to 7 stay null, and slot indices must stay aligned with the descriptor's element
        // order.
        serializers = new Lazy[]{LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory), null, null, null, null, null, null, null};
    }

    /**
     * revision and storeAppId are checked for null; the apps reference is stored as given.
     */
    public StoreCatalog(ArrayList<StoreApp> apps, long total, int page, int pageSize, boolean hasMore, String revision, String storeAppId, long fetchedAt) {
        Intrinsics.checkNotNullParameter(revision, "revision");
        Intrinsics.checkNotNullParameter(storeAppId, "storeAppId");
        this.apps = apps;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
        this.hasMore = hasMore;
        this.revision = revision;
        this.storeAppId = storeAppId;
        this.fetchedAt = fetchedAt;
    }

    /**
     * Bit i of seen is set for each decoded element i, so the low eight bits mirror the
     * descriptor's indices.
     */
    public StoreCatalog(int seen, List apps, long total, int page, int pageSize, boolean hasMore, String revision, String storeAppId, long fetchedAt) {
        // All eight fields are required when deserializing.
        if (255 != (seen & 0xff)) {
            // Example: seen of 253 lacks the bit valued 2 (total), so 253 & 0xff is not 255 and
            // the helper reports the missing field from the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen, 255, StoreCatalogSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.apps = apps;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
        this.hasMore = hasMore;
        this.revision = revision;
        this.storeAppId = storeAppId;
        this.fetchedAt = fetchedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreCatalog)) {
            return false;
        }
        StoreCatalog storeCatalog = (StoreCatalog) obj;
        // fetchedAt takes part, so two otherwise identical catalogs fetched at different times are
        // unequal.
        return Intrinsics.areEqual(this.apps, storeCatalog.apps) && this.total == storeCatalog.total && this.page == storeCatalog.page && this.pageSize == storeCatalog.pageSize && this.hasMore == storeCatalog.hasMore && Intrinsics.areEqual(this.revision, storeCatalog.revision) && Intrinsics.areEqual(this.storeAppId, storeCatalog.storeAppId) && this.fetchedAt == storeCatalog.fetchedAt;
    }

    public final int hashCode() {
        // Starts from the apps hash times 31 and folds in total, page, pageSize, hasMore, revision
        // and storeAppId in turn. The hash of fetchedAt is added last.
        return Long.hashCode(this.fetchedAt) + TextUtils2.mixString(TextUtils2.mixString(TextUtils2.mixBoolean(TextUtils2.mixInt(this.pageSize, TextUtils2.mixInt(this.page, TextUtils2.mixLong(this.total, this.apps.hashCode() * 31, 31), 31), 31), 31, this.hasMore), 31, this.revision), 31, this.storeAppId);
    }

    public final String toString() {
        return "StoreCatalog(apps=" + this.apps + ", total=" + this.total + ", page=" + this.page + ", pageSize=" + this.pageSize + ", hasMore=" + this.hasMore + ", revision=" + this.revision + ", storeAppId=" + this.storeAppId + ", fetchedAt=" + this.fetchedAt + ")";
    }
}
