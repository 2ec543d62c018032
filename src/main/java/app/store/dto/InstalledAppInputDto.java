/*
 * An immutable value for one installed app (id, package name, version code) with field-wise
 * equals, hashCode and toString. It can be built directly, which null-checks both strings, or by
 * its serializer through the mask constructor, which instead checks that every element was
 * present.
 */
package app.store.dto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class InstalledAppInputDto {
    public static final InstalledAppInputDtoCompanion Companion = new InstalledAppInputDtoCompanion();
    public final String appId;
    public final String packageName;
    public final long versionCode;

    public InstalledAppInputDto(String appId, String packageName, long versionCode) {
        // A null appId or packageName is rejected with an exception before any field is set.
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.appId = appId;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstalledAppInputDto)) {
            return false;
        }
        InstalledAppInputDto installedAppInputDto = (InstalledAppInputDto) other;
        // versionCode is compared as a primitive long, and the two strings are compared with
        // equals through areEqual.
        return Intrinsics.areEqual((Object) this.appId, (Object) installedAppInputDto.appId) && Intrinsics.areEqual((Object) this.packageName, (Object) installedAppInputDto.packageName) && this.versionCode == installedAppInputDto.versionCode;
    }

    @Override
    public int hashCode() {
        int hashCode = this.appId.hashCode() * 31;
        // The fold uses the same three fields equals compares, so equal objects produce equal
        // hashes.
        return ((hashCode + this.packageName.hashCode()) * 31) + Long.hashCode(this.versionCode);
    }

    @Override
    public String toString() {
        return "InstalledAppInputDto(appId=" + this.appId + ", packageName=" + this.packageName + ", versionCode=" + this.versionCode + ")";
    }

    public InstalledAppInputDto(int seen0, String appId, String packageName, long versionCode) {
        // All three fields are required
        if (7 != (seen0 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, InstalledAppInputDtoSerializer.INSTANCE.getDescriptor());
        }
        this.appId = appId;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }
}
