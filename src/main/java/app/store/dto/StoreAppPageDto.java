/*
 * Holds one page of store app summaries together with paging and catalog metadata, and is built by
 * its serializer through the mask-taking constructor. equals, hashCode and toString all cover the
 * same eight fields. The list's serializer is created lazily through SerializerFactory index 10,
 * which wraps StoreAppSummaryDtoSerializer in a list serializer.
 */
package app.store.dto;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoreAppPageDto {
    public static final StoreAppPageDtoCompanion Companion = new StoreAppPageDtoCompanion();
    /**
     * Slot i holds the lazy serializer for element i. Only slot 0 (list) needs one; the other
     * elements use built-in serializers. PUBLICATION mode may run the factory on several threads,
     * but only one result is published.
     */
    public static final Lazy[] $childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(10)), null, null, null, null, null, null, null};
    public final String catalogRevision;
    public final boolean hasMore;
    public final List<StoreAppSummaryDto> list;
    public final int page;
    public final int pageSize;
    public final long serverTime;
    public final String storeAppId;
    public final long total;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreAppPageDto)) {
            return false;
        }
        StoreAppPageDto storeAppPageDto = (StoreAppPageDto) other;
        // Both longs and the ints are compared by value. The list and the strings go through
        // areEqual, which calls equals and also treats two nulls as equal.
        return Intrinsics.areEqual((Object) this.list, (Object) storeAppPageDto.list) && this.total == storeAppPageDto.total && this.page == storeAppPageDto.page && this.pageSize == storeAppPageDto.pageSize && this.hasMore == storeAppPageDto.hasMore && Intrinsics.areEqual((Object) this.catalogRevision, (Object) storeAppPageDto.catalogRevision) && Intrinsics.areEqual((Object) this.storeAppId, (Object) storeAppPageDto.storeAppId) && this.serverTime == storeAppPageDto.serverTime;
    }

    @Override
    public int hashCode() {
        // This is a multiply-by-31 fold in the field order list, total, page, pageSize, hasMore,
        // catalogRevision, storeAppId and serverTime. That is the same set of fields equals
        // compares, so equal pages hash equally.
        int hashCode = ((((this.list.hashCode() * 31 + Long.hashCode(this.total)) * 31 + this.page) * 31 + this.pageSize) * 31 + Boolean.hashCode(this.hasMore)) * 31;
        int hashCode2 = (hashCode + this.catalogRevision.hashCode()) * 31;
        return ((hashCode2 + this.storeAppId.hashCode()) * 31) + Long.hashCode(this.serverTime);
    }

    @Override
    public String toString() {
        return "StoreAppPageDto(list=" + this.list + ", total=" + this.total + ", page=" + this.page + ", pageSize=" + this.pageSize + ", hasMore=" + this.hasMore + ", catalogRevision=" + this.catalogRevision + ", storeAppId=" + this.storeAppId + ", serverTime=" + this.serverTime + ")";
    }

    /**
     * seen0 is the bit mask of decoded elements, and 255 is the low eight bits, one per field.
     */
    public StoreAppPageDto(int seen0, List list, long total, int page, int pageSize, boolean hasMore, String catalogRevision, String storeAppId, long serverTime) {
        // All eight fields are required
        if (255 != (seen0 & 255)) {
            // For example, a payload without serverTime yields seen0 127; since 127 & 255 != 255,
            // this throws and no object is built.
            PluginExceptionsKt.throwMissingFieldException(seen0, 255, StoreAppPageDtoSerializer.INSTANCE.getDescriptor());
        }
        this.list = list;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
        this.hasMore = hasMore;
        this.catalogRevision = catalogRevision;
        this.storeAppId = storeAppId;
        this.serverTime = serverTime;
    }

    /** The serializer as a static, for Kotlin callers of StoreAppPageDto.serializer(). */
    @SuppressWarnings("unchecked")
    public static KSerializer<StoreAppPageDto> serializer() {
        return StoreAppPageDtoSerializer.INSTANCE;
    }
}
