/*
 * Holds the nine values that describe one release, as read by ReleaseDtoSerializer. Its only
 * constructor takes the serializer's bit mask of the fields it saw and does not complete unless
 * all nine are present. childSerializers lazily supplies the serializers for the two list fields
 * and is shared with the serializer. equals, hashCode and toString cover every field in descriptor
 * order.
 */
package app.store.dto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.background.TextUtils2;
import kotlin.LazyKt;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public final class ReleaseDto {
    public static final ReleaseDtoCompanion Companion = new ReleaseDtoCompanion();
    /**
     * Indexed by descriptor position. Only entries 6 and 7, for supportedAbis and
     * requiredFeatures, are non-null, and each is built on its first getValue.
     */
    public static final Lazy[] childSerializers;
    public final List supportedAbis;
    public final List requiredFeatures;
    public final String releaseId;
    public final String versionName;
    public final String fullVersion;
    public final long versionCode;
    public final long sizeBytes;
    public final int minSdk;
    public final long publishedAt;

    static {
        SerializerFactory serializerFactory = new SerializerFactory(7);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // The array has length nine to mirror the descriptor, so the slot indexes used in
        // ReleaseDtoSerializer line up with the fields.
        childSerializers = new Lazy[]{null, null, null, null, null, null, 
                LazyKt.lazy(mode, serializerFactory), 
                LazyKt.lazy(mode, new SerializerFactory(8)), 
                null};
    }

    /**
     * The arguments follow descriptor index order, with seen in front.
     */
    public ReleaseDto(int seen, String releaseId, String versionName, String fullVersion, 
                      long versionCode, long sizeBytes, int minSdk, List supportedAbis, 
                      List requiredFeatures, long publishedAt) {
        // All nine fields are required
        if (511 != (seen & 511)) {
            // w8.m_2.f receives the seen mask, the required mask and the descriptor. The throw
            // null that follows means construction never completes when a bit is missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 511, ReleaseDtoSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Fields are assigned only after the mask check passes; the values themselves are not
        // checked further.
        this.releaseId = releaseId;
        this.versionName = versionName;
        this.fullVersion = fullVersion;
        this.versionCode = versionCode;
        this.sizeBytes = sizeBytes;
        this.minSdk = minSdk;
        this.supportedAbis = supportedAbis;
        this.requiredFeatures = requiredFeatures;
        this.publishedAt = publishedAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReleaseDto)) return false;
        ReleaseDto other = (ReleaseDto) obj;
        // Reference fields go through z7.k_2.a and primitives through ==, so two releases are
        // equal only when all nine values match.
        if (!Intrinsics.areEqual(this.releaseId, other.releaseId)) return false;
        if (!Intrinsics.areEqual(this.versionName, other.versionName)) return false;
        if (!Intrinsics.areEqual(this.fullVersion, other.fullVersion)) return false;
        if (this.versionCode != other.versionCode) return false;
        if (this.sizeBytes != other.sizeBytes) return false;
        if (this.minSdk != other.minSdk) return false;
        if (!Intrinsics.areEqual(this.supportedAbis, other.supportedAbis)) return false;
        if (!Intrinsics.areEqual(this.requiredFeatures, other.requiredFeatures)) return false;
        return this.publishedAt == other.publishedAt;
    }

    @Override
    public int hashCode() {
        // releaseId is dereferenced directly, so it must be non-null for hashCode. Each later
        // field is folded in through a TextUtils2 helper with multiplier 31.
        int result = releaseId.hashCode();
        result = TextUtils2.hashWithString(result * 31, 31, versionName);
        result = TextUtils2.hashWithString(result, 31, fullVersion);
        result = TextUtils2.hashWithLong(versionCode, result, 31);
        result = TextUtils2.hashWithLong(sizeBytes, result, 31);
        result = TextUtils2.hashWithInt(minSdk, result, 31);
        result = TextUtils2.hashWithList(result, 31, supportedAbis);
        result = TextUtils2.hashWithList(result, 31, requiredFeatures);
        // publishedAt is added last, with no further multiply.
        return Long.hashCode(publishedAt) + result;
    }

    @Override
    public String toString() {
        // Starts the text with the first two labelled values. The remaining fields are appended in
        // descriptor order, and a closing parenthesis ends it.
        StringBuilder sb = TextUtils2.startDescription("ReleaseDto(releaseId=", releaseId, 
                ", versionName=", versionName, ", fullVersion=");
        sb.append(fullVersion);
        sb.append(", versionCode=");
        sb.append(versionCode);
        sb.append(", sizeBytes=");
        sb.append(sizeBytes);
        sb.append(", minSdk=");
        sb.append(minSdk);
        sb.append(", supportedAbis=");
        sb.append(supportedAbis);
        sb.append(", requiredFeatures=");
        sb.append(requiredFeatures);
        sb.append(", publishedAt=");
        sb.append(publishedAt);
        sb.append(")");
        return sb.toString();
    }
}
