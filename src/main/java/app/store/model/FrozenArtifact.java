/*
 * Immutable description of one release artifact: ids, package and version data, expected byte
 * size, sha256 and signer digests, minimum SDK, supported ABIs and required features. There are
 * two constructors: a public one for code that builds artifacts, and a mask-taking one that
 * FrozenArtifactSerializer calls after decoding and that throws unless all twelve elements were
 * read. childSerializers holds the lazy serializers for the three list fields, shared with
 * FrozenArtifactSerializer, and equals, hashCode and toString cover all twelve fields in
 * declaration order.
 */
package app.store.model;

import app.background.TextUtils2;
import app.store.dto.SerializerFactory;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class FrozenArtifact {
    /**
     * Exposes serializer() for this type.
     */
    public static final FrozenArtifactCompanion Companion = new FrozenArtifactCompanion();

    /**
     * One slot per serial element, indexed as in the descriptor; null slots belong to elements
     * with fixed built-in serializers, and only 8, 10 and 11 are filled.
     */
    public static final Lazy[] childSerializers;

    public final String appId;

    public final long expectedBytes;

    public final String fullVersion;

    public final int minSdk;

    public final String packageName;

    public final String releaseId;

    public final List requiredFeatures;

    public final String sha256;

    public final List signerSha256;

    public final List supportedAbis;

    public final String versionName;

    public final long versionCode;

    static {
        // PUBLICATION lets several threads run a factory at the same time, but only the first
        // result is stored and every reader then sees that one.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // SerializerFactory instances 24, 25 and 26 supply the serializers for signerSha256,
        // supportedAbis and requiredFeatures; each runs only on the first getValue of its slot.
        childSerializers = new Lazy[]{null, null, null, null, null, null, null, null, LazyKt.lazy(mode, new SerializerFactory(24)), null, LazyKt.lazy(mode, new SerializerFactory(25)), LazyKt.lazy(mode, new SerializerFactory(26))};
    }

    // Used by the serializer; seen holds one bit per decoded field.
    public FrozenArtifact(int seen, String appId, String releaseId, String packageName, String versionName, String fullVersion, long versionCode, long expectedBytes, String sha256, List signerSha256, int minSdk, List supportedAbis, List requiredFeatures) {
        // 4095 has the low twelve bits set, one per element, and masking ignores any higher bits.
        // Example: a mask of 4094 lacks bit 1, so appId was missing and construction fails.
        if (4095 != (seen & 4095)) {
            // throwMissingFieldException reports which of the required bits are absent, using the
            // descriptor's element names.
            PluginExceptionsKt.throwMissingFieldException(seen, 4095, FrozenArtifactSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        // No null checks here; the values come straight from the decoder, which has produced every
        // element.
        this.appId = appId;
        this.releaseId = releaseId;
        this.packageName = packageName;
        this.versionName = versionName;
        this.fullVersion = fullVersion;
        this.versionCode = versionCode;
        this.expectedBytes = expectedBytes;
        this.sha256 = sha256;
        this.signerSha256 = signerSha256;
        this.minSdk = minSdk;
        this.supportedAbis = supportedAbis;
        this.requiredFeatures = requiredFeatures;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FrozenArtifact)) {
            return false;
        }
        FrozenArtifact frozenArtifact = (FrozenArtifact) other;
        if (!Intrinsics.areEqual(this.appId, frozenArtifact.appId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseId, frozenArtifact.releaseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, frozenArtifact.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, frozenArtifact.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fullVersion, frozenArtifact.fullVersion)) {
            return false;
        }
        // Longs and the int compare by value; strings and lists go through Intrinsics.areEqual,
        // which also treats two nulls as equal.
        if (this.versionCode != frozenArtifact.versionCode) {
            return false;
        }
        if (this.expectedBytes != frozenArtifact.expectedBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, frozenArtifact.sha256)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signerSha256, frozenArtifact.signerSha256)) {
            return false;
        }
        if (this.minSdk != frozenArtifact.minSdk) {
            return false;
        }
        if (!Intrinsics.areEqual(this.supportedAbis, frozenArtifact.supportedAbis)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requiredFeatures, frozenArtifact.requiredFeatures)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The five strings are folded first with multiplier 31, starting from appId's hash times
        // 31; the result then takes versionCode, expectedBytes, sha256, signerSha256, minSdk and
        // supportedAbis in that order before requiredFeatures' hash is added.
        int hash = TextUtils2.addStringHash(TextUtils2.addStringHash(TextUtils2.addStringHash(TextUtils2.addStringHash(this.appId.hashCode() * 31, 31, this.releaseId), 31, this.packageName), 31, this.versionName), 31, this.fullVersion);
        return this.requiredFeatures.hashCode() + TextUtils2.addObjectHash(TextUtils2.addIntHash(this.minSdk, TextUtils2.addObjectHash(TextUtils2.addStringHash(TextUtils2.addLongHash(this.expectedBytes, TextUtils2.addLongHash(this.versionCode, hash, 31), 31), 31, this.sha256), 31, this.signerSha256), 31), 31, this.supportedAbis);
    }

    public final String toString() {
        StringBuilder sb = TextUtils2.startBuilder("FrozenArtifact(appId=", this.appId, ", releaseId=", this.releaseId, ", packageName=");
        sb.append(this.packageName);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", fullVersion=");
        sb.append(this.fullVersion);
        sb.append(", versionCode=");
        sb.append(this.versionCode);
        sb.append(", expectedBytes=");
        sb.append(this.expectedBytes);
        sb.append(", sha256=");
        sb.append(this.sha256);
        sb.append(", signerSha256=");
        sb.append(this.signerSha256);
        sb.append(", minSdk=");
        sb.append(this.minSdk);
        sb.append(", supportedAbis=");
        sb.append(this.supportedAbis);
        sb.append(", requiredFeatures=");
        sb.append(this.requiredFeatures);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the five leading strings are null-checked; sha256 and the three lists are stored
     * unchecked, and versionCode, expectedBytes and minSdk take any value.
     */
    public FrozenArtifact(String appId, String releaseId, String packageName, String versionName, String fullVersion, long versionCode, long expectedBytes, String sha256, List signerSha256, int minSdk, List supportedAbis, List requiredFeatures) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(releaseId, "releaseId");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(fullVersion, "fullVersion");
        this.appId = appId;
        this.releaseId = releaseId;
        this.packageName = packageName;
        this.versionName = versionName;
        this.fullVersion = fullVersion;
        this.versionCode = versionCode;
        this.expectedBytes = expectedBytes;
        this.sha256 = sha256;
        this.signerSha256 = signerSha256;
        this.minSdk = minSdk;
        this.supportedAbis = supportedAbis;
        this.requiredFeatures = requiredFeatures;
    }
}
