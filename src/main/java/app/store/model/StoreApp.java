/*
 * Store listing for one app: ids, display name and summary, type, optional icon URL, featured
 * flag, sort order, optional StoreRelease and availability. The public constructor requires every
 * reference field except iconUrl and release, while the mask constructor is what
 * StoreAppSerializer calls after decoding and throws unless all ten elements were seen.
 * childSerializers supplies the lazy type and availability serializers that StoreAppSerializer
 * reads.
 */
package app.store.model;

import app.background.TextUtils2;
import app.store.dto.SerializerFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoreApp {
    public final String appId;
    public final ReleaseStatus availability;
    public final String displayName;
    public final String iconUrl;
    public final String packageName;
    public final StoreRelease release;
    public final CatalogSource type;
    public final boolean isFeatured;
    public final int sortOrder;
    public final String summary;
    /**
     * Exposes serializer() for StoreApp.
     */
    public static final StoreAppCompanion Companion = new StoreAppCompanion();
    /**
     * Slots follow the descriptor: slot 4 serves type through SerializerFactory 29 and slot 9
     * serves availability through SerializerProvider 0, each stored once under PUBLICATION mode;
     * the other slots are null because their serializers are fixed.
     */
    public static final Lazy[] childSerializers = {null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(29)), null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(0))};

    // Used by the serializer; seen holds one bit per decoded field.
    public StoreApp(int seen, String appId, String packageName, String displayName, String summary, CatalogSource type, String iconUrl, boolean isFeatured, int sortOrder, StoreRelease release, ReleaseStatus availability) {
        // 1023 covers bits 0 to 9, one per element; a mask of 767 lacks bit 256, meaning release
        // was absent, and the error names it.
        if (1023 != (seen & 1023)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1023, StoreAppSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.appId = appId;
        this.packageName = packageName;
        this.displayName = displayName;
        this.summary = summary;
        this.type = type;
        this.iconUrl = iconUrl;
        this.isFeatured = isFeatured;
        this.sortOrder = sortOrder;
        this.release = release;
        this.availability = availability;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreApp)) {
            return false;
        }
        StoreApp storeApp = (StoreApp) other;
        if (!Intrinsics.areEqual(this.appId, storeApp.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, storeApp.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, storeApp.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.summary, storeApp.summary)) {
            return false;
        }
        // type and availability are enums, so reference comparison matches equals; the nullable
        // iconUrl and release go through Intrinsics.areEqual.
        if (this.type != storeApp.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconUrl, storeApp.iconUrl)) {
            return false;
        }
        if (this.isFeatured != storeApp.isFeatured) {
            return false;
        }
        if (this.sortOrder != storeApp.sortOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.release, storeApp.release)) {
            return false;
        }
        if (this.availability != storeApp.availability) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The four strings are folded first from appId's hash times 31; type, iconUrl (0 when
        // null), isFeatured, sortOrder and release (0 when null) follow, and availability's hash
        // is added last.
        int hash = TextUtils2.addStringHash(TextUtils2.addStringHash(TextUtils2.addStringHash(this.appId.hashCode() * 31, 31, this.packageName), 31, this.displayName), 31, this.summary);
        int typeHash = (this.type.hashCode() + hash) * 31;
        String str = this.iconUrl;
        int sortHash = TextUtils2.addIntHash(this.sortOrder, TextUtils2.addBooleanHash((typeHash + (str == null ? 0 : str.hashCode())) * 31, 31, this.isFeatured), 31);
        StoreRelease storeRelease = this.release;
        return this.availability.hashCode() + ((sortHash + (storeRelease != null ? storeRelease.hashCode() : 0)) * 31);
    }

    /**
     * Every field is printed, and an absent iconUrl or release shows as the text null.
     */
    public final String toString() {
        StringBuilder sb = TextUtils2.startBuilder("StoreApp(appId=", this.appId, ", packageName=", this.packageName, ", displayName=");
        sb.append(this.displayName);
        sb.append(", summary=");
        sb.append(this.summary);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", iconUrl=");
        sb.append(this.iconUrl);
        sb.append(", isFeatured=");
        sb.append(this.isFeatured);
        sb.append(", sortOrder=");
        sb.append(this.sortOrder);
        sb.append(", release=");
        sb.append(this.release);
        sb.append(", availability=");
        sb.append(this.availability);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Enforces the non-null contract: iconUrl and storeRelease may be null, while a null in any
     * other reference field throws before any field is set.
     */
    public StoreApp(String appId, String packageName, String displayName, String summary, CatalogSource type, String iconUrl, boolean isFeatured, int sortOrder, StoreRelease storeRelease, ReleaseStatus availability) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(availability, "availability");
        this.appId = appId;
        this.packageName = packageName;
        this.displayName = displayName;
        this.summary = summary;
        this.type = type;
        this.iconUrl = iconUrl;
        this.isFeatured = isFeatured;
        this.sortOrder = sortOrder;
        this.release = storeRelease;
        this.availability = availability;
    }
}
