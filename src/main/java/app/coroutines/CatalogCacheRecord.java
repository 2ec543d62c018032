/*
 * Pairs a StoreCatalog with the schema version it was stored under, with value equality over both
 * fields. The three-argument constructor serves the deserializer and requires that both fields
 * were read. The one-argument form always stamps version 1.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.store.model.StoreCatalog;

public final class CatalogCacheRecord {

    public static final CatalogCacheRecordCompanion Companion = new CatalogCacheRecordCompanion();

    public final int schemaVersion;

    // The static form the Kotlin caller (StoreTaskCoroutine's cache read) uses.
    public static KSerializer<CatalogCacheRecord> serializer() {
        return Companion.serializer();
    }

    public final StoreCatalog catalog;

    public CatalogCacheRecord(int seen, int schemaVersion, StoreCatalog catalog) {
        // seen must have both low bits set; e.g. seen 2 means schemaVersion was missing, so
        // w8.m_2.f is called with the expected mask 3, and the throw after it is reached only if
        // that call returns.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CatalogCacheRecordSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.schemaVersion = schemaVersion;
        this.catalog = catalog;
    }

    public CatalogCacheRecord(StoreCatalog storeCatalog) {
        Intrinsics.checkNotNullParameter(storeCatalog, "catalog");
        schemaVersion = 1;
        this.catalog = storeCatalog;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogCacheRecord)) {
            return false;
        }
        CatalogCacheRecord other = (CatalogCacheRecord) obj;
        if (this.schemaVersion != other.schemaVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catalog, other.catalog)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is the version hash times 31 plus the catalog hash, matching the fields equals
        // compares.
        return this.catalog.hashCode() + (Integer.hashCode(this.schemaVersion) * 31);
    }

    public final String toString() {
        return "CatalogCacheRecord(schemaVersion=" + this.schemaVersion + ", catalog=" + this.catalog + ")";
    }
}
