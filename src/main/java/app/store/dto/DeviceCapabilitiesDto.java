/*
 * Describes a device by SDK level, supported ABIs and an optional features list. The mask
 * constructor, used by DeviceCapabilitiesDtoSerializer, demands the first two fields and
 * substitutes Kotlin's empty list for features when bit 4 is clear. The two-argument constructor
 * always starts with that empty list. childSerializers supplies the list serializers at slots 1
 * and 2.
 */
package app.store.dto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.background.TextUtils2;
import kotlin.LazyKt;
import app.store.serial.IndexedSerializerFactory;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;

public final class DeviceCapabilitiesDto {
    public static final DeviceCapabilitiesDtoCompanion Companion = new DeviceCapabilitiesDtoCompanion();
    /**
     * Slot 0 is null because sdkInt needs no list serializer.
     */
    public static final Lazy[] childSerializers;
    public final int sdkInt;
    public final List supportedAbis;
    public final List features;

    static {
        IndexedSerializerFactory serializerFactory = new IndexedSerializerFactory(25);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        Lazy serializers = LazyKt.lazy(mode, serializerFactory);
        childSerializers = new Lazy[]{null, serializers, 
                LazyKt.lazy(mode, new IndexedSerializerFactory(26))};
    }

    public DeviceCapabilitiesDto(int seen, int sdkInt, List supportedAbis, List features) {
        // 3 requires sdkInt and supportedAbis. For example, seen 5 lacks supportedAbis and fails
        // at the throw below.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, DeviceCapabilitiesDtoSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sdkInt = sdkInt;
        this.supportedAbis = supportedAbis;
        // features is optional and defaults to an empty list
        if ((seen & 4) == 0) {
            // The serializer compares features against this same EmptyList to decide whether to
            // write it.
            this.features = EmptyList.INSTANCE;
        } else {
            this.features = features;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DeviceCapabilitiesDto)) return false;
        DeviceCapabilitiesDto other = (DeviceCapabilitiesDto) obj;
        if (this.sdkInt != other.sdkInt) return false;
        if (!Intrinsics.areEqual(this.supportedAbis, other.supportedAbis)) return false;
        return Intrinsics.areEqual(this.features, other.features);
    }

    @Override
    public int hashCode() {
        // supportedAbis and features are used directly, so both must be non-null for hashing.
        int result = Integer.hashCode(sdkInt);
        result = TextUtils2.hashWithList(result * 31, 31, supportedAbis);
        return result + features.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceCapabilitiesDto(sdkInt=" + sdkInt + 
                ", supportedAbis=" + supportedAbis + 
                ", features=" + features + ")";
    }

    /**
     * Builds the object directly from values. Only supportedAbis is passed to z7.k_2.e, and
     * features cannot be set through this constructor.
     */
    public DeviceCapabilitiesDto(int sdkInt, List supportedAbis) {
        Intrinsics.checkNotNullParameter(supportedAbis, "supportedAbis");
        this.sdkInt = sdkInt;
        this.supportedAbis = supportedAbis;
        this.features = EmptyList.INSTANCE;
    }
}
