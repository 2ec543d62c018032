/*
 * An immutable summary of one store app as the serializer reads it: identity strings, display
 * text, an app type, an optional icon URL, featuring and sort data, an optional candidate release
 * and an availability record. Instances come from StoreAppSummaryDtoSerializer through the
 * mask-taking constructor. equals, hashCode and toString all walk the same ten fields in the
 * constructor's order.
 */
package app.store.dto;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class StoreAppSummaryDto {
    public static final StoreAppSummaryDtoCompanion Companion = new StoreAppSummaryDtoCompanion();
    /**
     * Only slot 4 (appType) has a lazy serializer, built once by SerializerFactory index 11 on the
     * first getValue. StoreAppSummaryDtoSerializer reads this array for childSerializers,
     * serialize and deserialize.
     */
    public static final Lazy[] $childSerializers = {null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(11)), null, null, null, null, null};
    public final String appId;
    public final ReleaseChannel appType;
    public final ReleaseAvailabilityDto availability;
    public final ReleaseDto candidateRelease;
    public final String displayName;
    public final String iconUrl;
    public final boolean isFeatured;
    public final String packageName;
    public final int sortOrder;
    public final String summary;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreAppSummaryDto)) {
            return false;
        }
        StoreAppSummaryDto storeAppSummaryDto = (StoreAppSummaryDto) other;
        // appType is compared by reference with ==. Strings and the nested DTOs go through
        // areEqual, which treats two nulls as equal; this matters for iconUrl and
        // candidateRelease.
        return Intrinsics.areEqual((Object) this.appId, (Object) storeAppSummaryDto.appId) && Intrinsics.areEqual((Object) this.packageName, (Object) storeAppSummaryDto.packageName) && Intrinsics.areEqual((Object) this.displayName, (Object) storeAppSummaryDto.displayName) && Intrinsics.areEqual((Object) this.summary, (Object) storeAppSummaryDto.summary) && this.appType == storeAppSummaryDto.appType && Intrinsics.areEqual((Object) this.iconUrl, (Object) storeAppSummaryDto.iconUrl) && this.isFeatured == storeAppSummaryDto.isFeatured && this.sortOrder == storeAppSummaryDto.sortOrder && Intrinsics.areEqual((Object) this.candidateRelease, (Object) storeAppSummaryDto.candidateRelease) && Intrinsics.areEqual((Object) this.availability, (Object) storeAppSummaryDto.availability);
    }

    @Override
    public int hashCode() {
        int hashCode = this.appId.hashCode() * 31;
        int hashCode2 = (hashCode + this.packageName.hashCode()) * 31;
        int hashCode3 = (hashCode2 + this.displayName.hashCode()) * 31;
        int hashCode4 = (hashCode3 + this.summary.hashCode()) * 31;
        int hashCode5 = (hashCode4 + this.appType.hashCode()) * 31;
        String str6 = this.iconUrl;
        // A null iconUrl contributes 0, keeping hashCode consistent with the null handling in
        // equals.
        int hashCode6 = (((((hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31) + Boolean.hashCode(this.isFeatured)) * 31) + this.sortOrder) * 31;
        ReleaseDto releaseDto = this.candidateRelease;
        // candidateRelease likewise contributes 0 when null.
        int hashCode7 = (hashCode6 + (releaseDto != null ? releaseDto.hashCode() : 0)) * 31;
        return hashCode7 + this.availability.hashCode();
    }

    @Override
    public String toString() {
        return "StoreAppSummaryDto(appId=" + this.appId + ", packageName=" + this.packageName + ", displayName=" + this.displayName + ", summary=" + this.summary + ", appType=" + this.appType + ", iconUrl=" + this.iconUrl + ", isFeatured=" + this.isFeatured + ", sortOrder=" + this.sortOrder + ", candidateRelease=" + this.candidateRelease + ", availability=" + this.availability + ")";
    }

    public StoreAppSummaryDto(int seen0, String appId, String packageName, String displayName, String summary, ReleaseChannel appType, String iconUrl, boolean isFeatured, int sortOrder, ReleaseDto candidateRelease, ReleaseAvailabilityDto availability) {
        // All ten fields are required
        if (1023 != (seen0 & 1023)) {
            // 1023 covers bits 0–9. For example, seen0 1022 (appId never read) throws a
            // missing-field error that uses the descriptor to name the absent element.
            PluginExceptionsKt.throwMissingFieldException(seen0, 1023, StoreAppSummaryDtoSerializer.INSTANCE.getDescriptor());
        }
        this.appId = appId;
        this.packageName = packageName;
        this.displayName = displayName;
        this.summary = summary;
        this.appType = appType;
        this.iconUrl = iconUrl;
        this.isFeatured = isFeatured;
        this.sortOrder = sortOrder;
        // iconUrl and candidateRelease may legitimately be null here even though their keys are
        // required; the other references are stored exactly as the decoder produced them.
        this.candidateRelease = candidateRelease;
        this.availability = availability;
    }
}
