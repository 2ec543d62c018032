/*
 * Holds one app's detail data: the StoreApp, description, release notes, screenshot list and
 * revision, with all five treated as required. The seen0 constructor serves decoding through
 * StoreDetailSerializer and accepts the values only when every element bit is set. The other
 * constructor builds an instance directly from an ArrayList of screenshots. equals, hashCode and
 * toString cover all five fields in declaration order.
 */
package app.store.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.ArrayList;
import java.util.List;

public final class StoreDetail {
    public static final StoreDetailCompanion Companion = new StoreDetailCompanion();
    /**
     * Index-aligned with the five elements; only the screenshots slot, 3, holds a lazy entry,
     * built from SerializerProvider(4).
     */
    public static final Lazy[] serializers;
    public final StoreApp app;
    public final String description;
    public final String releaseNotes;
    public final List screenshots;
    public final String revision;

    static {
        SerializerProvider provider = new SerializerProvider(4);
        serializers = new Lazy[]{null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, provider), null};
    }

    public StoreDetail(int seen0, StoreApp storeApp, String str, String str2, List list, String str3) {
        // 31 is bits 0 to 4, one per element, so seen0 must contain all five. For example, 15
        // (revision absent) fails here and hands seen0, 31 and the descriptor to w8.m_2.f, and the
        // constructor never returns normally.
        if (31 != (seen0 & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 31, StoreDetailSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.app = storeApp;
            this.description = str;
            this.releaseNotes = str2;
            this.screenshots = list;
            this.revision = str3;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreDetail)) {
            return false;
        }
        StoreDetail storeDetail = (StoreDetail) other;
        if (!Intrinsics.areEqual(this.app, storeDetail.app)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, storeDetail.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseNotes, storeDetail.releaseNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenshots, storeDetail.screenshots)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revision, storeDetail.revision)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Calls hashCode on every field, so none of the five may be null when this runs.
        return (((((((this.app.hashCode() * 31) + this.description.hashCode()) * 31) + this.releaseNotes.hashCode()) * 31) + this.screenshots.hashCode()) * 31) + this.revision.hashCode();
    }

    public String toString() {
        return "StoreDetail(app=" + this.app + ", description=" + this.description + ", releaseNotes=" + this.releaseNotes + ", screenshots=" + this.screenshots + ", revision=" + this.revision + ")";
    }

    public StoreDetail(StoreApp app2, String description2, String releaseNotes2, ArrayList screenshots2, String revision2) {
        Intrinsics.checkNotNullParameter(description2, "description");
        Intrinsics.checkNotNullParameter(releaseNotes2, "releaseNotes");
        Intrinsics.checkNotNullParameter(revision2, "revision");
        this.app = app2;
        this.description = description2;
        this.releaseNotes = releaseNotes2;
        this.screenshots = screenshots2;
        this.revision = revision2;
    }
}
