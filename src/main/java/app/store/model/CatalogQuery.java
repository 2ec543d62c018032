/*
 * Describes one catalog request: the requesting StoreDevice, type filters, keyword, page number,
 * page size and an optional expected revision. The seen0 constructor is the decoding path used by
 * CatalogQuerySerializer, and it fills each absent optional element with its default. The
 * six-argument constructor takes all values directly. The bit-flag constructor and copy$default
 * derive new instances from defaults or from an existing query. Equality and hashing cover every
 * field, and expectedRevision may be null.
 */
package app.store.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.store.dto.SerializerFactory;
import java.util.List;

public final class CatalogQuery {
    public static final CatalogQueryCompanion Companion = new CatalogQueryCompanion();

    /** The serializer as Kotlin callers ask for it: CatalogQuery.serializer(). */
    @SuppressWarnings("unchecked")
    public static KSerializer<CatalogQuery> serializer() {
        return CatalogQuerySerializer.INSTANCE;
    }

    /**
     * Index-aligned with the six elements; only slot 1, for types, holds a lazy entry, built from
     * SerializerFactory(20).
     */
    public static final Lazy[] serializers;
    public final StoreDevice device;
    public final String expectedRevision;
    public final String keyword;
    public final int page;
    public final int pageSize;
    public final List types;

    static {
        SerializerFactory factory = new SerializerFactory(20);
        serializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, factory), null, null, null, null};
    }

    public CatalogQuery(int seen0, StoreDevice storeDevice, List list, String str, int i, int i2, String str2) {
        // Only bit 1, device, is required; every other element may be absent.
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, CatalogQuerySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.device = storeDevice;
        // Each missing bit picks the same default that CatalogQuerySerializer skips on write. For
        // seen0 = 9, the query keeps device and page from the input and gets types k7.t.d, keyword
        // "", pageSize 20 and a null expectedRevision.
        if ((seen0 & 2) == 0) {
            this.types = EmptyList.INSTANCE;
        } else {
            this.types = list;
        }
        if ((seen0 & 4) == 0) {
            this.keyword = "";
        } else {
            this.keyword = str;
        }
        if ((seen0 & 8) == 0) {
            this.page = 1;
        } else {
            this.page = i;
        }
        if ((seen0 & 16) == 0) {
            this.pageSize = 20;
        } else {
            this.pageSize = i2;
        }
        if ((seen0 & 32) == 0) {
            this.expectedRevision = null;
        } else {
            this.expectedRevision = str2;
        }
    }

    public CatalogQuery(StoreDevice device2, List types2, String keyword2, int page2, int pageSize2, String expectedRevision2) {
        Intrinsics.checkNotNullParameter(device2, "device");
        Intrinsics.checkNotNullParameter(types2, "types");
        Intrinsics.checkNotNullParameter(keyword2, "keyword");
        this.device = device2;
        this.types = types2;
        this.keyword = keyword2;
        this.page = page2;
        this.pageSize = pageSize2;
        this.expectedRevision = expectedRevision2;
    }

    // Bits set in i3 select the default for the matching element; without bit 16 the page size is 100
    public CatalogQuery(StoreDevice storeDevice, List list, String str, int i, String str2, int i3) {
        // For example, i3 = 2 | 4 | 8 | 32 gives k7.t.d, "", page 1, a null revision and a page
        // size of 100, since bit 16 is clear.
        this(storeDevice, (i3 & 2) != 0 ? EmptyList.INSTANCE : list, (i3 & 4) != 0 ? "" : str, (i3 & 8) != 0 ? 1 : i, (i3 & 16) != 0 ? 20 : 100, (i3 & 32) != 0 ? null : str2);
    }

    // Bits set in i3 keep the current keyword, page or expected revision instead of the given one
    public static CatalogQuery copy$default(CatalogQuery catalogQuery, String str, int i, String str2, int i3) {
        // device, types and pageSize are always carried over, and only keyword, page and
        // expectedRevision can change. For instance, i3 = 4 | 32 keeps the keyword and revision
        // and takes only the new page.
        StoreDevice storeDevice = catalogQuery.device;
        List list = catalogQuery.types;
        String str3 = (i3 & 4) != 0 ? catalogQuery.keyword : str;
        int i4 = (i3 & 8) != 0 ? catalogQuery.page : i;
        int i5 = catalogQuery.pageSize;
        String str4 = (i3 & 32) != 0 ? catalogQuery.expectedRevision : str2;
        Intrinsics.checkNotNullParameter(storeDevice, "device");
        Intrinsics.checkNotNullParameter(list, "types");
        Intrinsics.checkNotNullParameter(str3, "keyword");
        return new CatalogQuery(storeDevice, list, str3, i4, i5, str4);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogQuery)) {
            return false;
        }
        CatalogQuery catalogQuery = (CatalogQuery) other;
        if (!Intrinsics.areEqual(this.device, catalogQuery.device)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.types, catalogQuery.types)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyword, catalogQuery.keyword)) {
            return false;
        }
        if (this.page != catalogQuery.page) {
            return false;
        }
        if (this.pageSize != catalogQuery.pageSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expectedRevision, catalogQuery.expectedRevision)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null expectedRevision contributes 0; it is the only field that may be null in the
        // hash.
        return (((((((((this.device.hashCode() * 31) + this.types.hashCode()) * 31) + this.keyword.hashCode()) * 31) + Integer.hashCode(this.page)) * 31) + Integer.hashCode(this.pageSize)) * 31) + (this.expectedRevision == null ? 0 : this.expectedRevision.hashCode());
    }

    public String toString() {
        return "CatalogQuery(device=" + this.device + ", types=" + this.types + ", keyword=" + this.keyword + ", page=" + this.page + ", pageSize=" + this.pageSize + ", expectedRevision=" + this.expectedRevision + ")";
    }
}
