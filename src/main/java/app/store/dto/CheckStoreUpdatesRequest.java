/*
 * Carries a device description, an expected catalog revision and a list of installed apps for one
 * update check. The mask constructor serves CheckStoreUpdatesRequestSerializer and needs all three
 * bits. The other constructor builds a request directly from values. Slot 2 of childSerializers
 * supplies the serializer for installedApps.
 */
package app.store.dto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.background.TextUtils2;
import kotlin.LazyKt;
import app.store.serial.IndexedSerializerFactory;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class CheckStoreUpdatesRequest {
    public static final CheckStoreUpdatesRequestCompanion Companion = new CheckStoreUpdatesRequestCompanion();
    /**
     * Length three, to match descriptor indexes. Only slot 2 is filled, because the device uses
     * DeviceCapabilitiesDtoSerializer directly and the revision is a plain string.
     */
    public static final Lazy[] childSerializers;
    public final DeviceCapabilitiesDto device;
    public final String expectedCatalogRevision;
    public final List installedApps;

    static {
        IndexedSerializerFactory serializerFactory = new IndexedSerializerFactory(24);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, null, LazyKt.lazy(mode, serializerFactory)};
    }

    public CheckStoreUpdatesRequest(int seen, DeviceCapabilitiesDto device, 
                                    String expectedCatalogRevision, List installedApps) {
        // 7 covers bits 0 to 2. For example, input without installedApps yields seen 3, and
        // construction stops at the throw below.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, CheckStoreUpdatesRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.device = device;
        this.expectedCatalogRevision = expectedCatalogRevision;
        this.installedApps = installedApps;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CheckStoreUpdatesRequest)) return false;
        CheckStoreUpdatesRequest other = (CheckStoreUpdatesRequest) obj;
        if (!Intrinsics.areEqual(this.device, other.device)) return false;
        if (!Intrinsics.areEqual(this.expectedCatalogRevision, other.expectedCatalogRevision)) return false;
        return Intrinsics.areEqual(this.installedApps, other.installedApps);
    }

    @Override
    public int hashCode() {
        // device and installedApps are dereferenced directly, so both must be non-null before
        // hashCode is called.
        int result = device.hashCode();
        result = TextUtils2.hashWithString(result * 31, 31, expectedCatalogRevision);
        return result + installedApps.hashCode();
    }

    @Override
    public String toString() {
        return "CheckStoreUpdatesRequest(device=" + device + 
                ", expectedCatalogRevision=" + expectedCatalogRevision + 
                ", installedApps=" + installedApps + ")";
    }

    /**
     * Takes an ArrayList of installed apps and stores it in the List field; no seen mask is
     * involved.
     */
    public CheckStoreUpdatesRequest(DeviceCapabilitiesDto device, 
                                    String expectedCatalogRevision, ArrayList installedApps) {
        // Only expectedCatalogRevision is passed to z7.k_2.e; device and installedApps are stored
        // as given.
        Intrinsics.checkNotNullParameter(expectedCatalogRevision, "expectedCatalogRevision");
        this.device = device;
        this.expectedCatalogRevision = expectedCatalogRevision;
        this.installedApps = installedApps;
    }

    /** The serializer as a static, for Kotlin callers of CheckStoreUpdatesRequest.serializer(). */
    @SuppressWarnings("unchecked")
    public static KSerializer<CheckStoreUpdatesRequest> serializer() {
        return CheckStoreUpdatesRequestSerializer.INSTANCE;
    }
}
