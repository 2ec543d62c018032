/*
 * Describes the device asking the store for content: its SDK level and the list of ABIs it
 * supports. The seen0 constructor is the decoding path and requires both elements, while the
 * two-argument constructor builds an instance directly.
 */
package app.store.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.List;

public final class StoreDevice {
    public static final StoreDeviceCompanion Companion = new StoreDeviceCompanion();
    public static final Lazy[] serializers;
    public final int sdkInt;
    public final List supportedAbis;

    static {
        SerializerProvider provider = new SerializerProvider(5);
        // Slot 1, supportedAbis, holds a lazy entry from SerializerProvider(5); slot 0 has none.
        serializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, provider)};
    }

    public StoreDevice(int seen0, int sdkInt2, List<String> list) {
        // 3 covers bits 0 and 1, so a seen0 of 1 or 2 means an element was absent, and the path
        // goes through w8.m_2.f without completing construction.
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, StoreDeviceSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sdkInt = sdkInt2;
        this.supportedAbis = list;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreDevice)) {
            return false;
        }
        StoreDevice storeDevice = (StoreDevice) obj;
        if (this.sdkInt != storeDevice.sdkInt) {
            return false;
        }
        if (Intrinsics.areEqual(this.supportedAbis, storeDevice.supportedAbis)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return (Integer.hashCode(this.sdkInt) * 31) + this.supportedAbis.hashCode();
    }

    public String toString() {
        return "StoreDevice(sdkInt=" + this.sdkInt + ", supportedAbis=" + this.supportedAbis + ")";
    }

    public StoreDevice(int sdkInt2, List<String> list) {
        this.sdkInt = sdkInt2;
        this.supportedAbis = list;
    }
}
