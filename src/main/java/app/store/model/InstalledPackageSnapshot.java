/*
 * Immutable snapshot of one installed package tied to an app id. It holds the package name, an
 * InstallStatus, an optional version name and code, a signer hash list, a launchable flag and a
 * checkedAt stamp. equals and hashCode cover every field, checkedAt included.
 */
package app.store.model;

import java.util.List;

import app.background.TextUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class InstalledPackageSnapshot {
    public final String appId;
    public final long checkedAt;
    public final boolean canLaunch;
    public final String packageName;
    /**
     * Stored as given; equals compares it through the list's own equals.
     */
    public final List<String> signerSha256;
    /**
     * Boxed, so it can be null; a null value hashes as 0.
     */
    public final Long versionCode;
    public final String versionName;
    /**
     * The field is named visibility but typed InstallStatus, and equals compares it by reference.
     */
    public final InstallStatus visibility;

    public InstalledPackageSnapshot(String appId, String packageName, InstallStatus installStatus, String versionName, Long versionCode, List<String> signerSha256, boolean canLaunch, long checkedAt) {
        // Only appId and packageName are checked. versionName and versionCode are handled as null
        // in equals and hashCode.
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.appId = appId;
        this.packageName = packageName;
        this.visibility = installStatus;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.signerSha256 = signerSha256;
        this.canLaunch = canLaunch;
        this.checkedAt = checkedAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstalledPackageSnapshot)) {
            return false;
        }
        InstalledPackageSnapshot installedPackageSnapshot = (InstalledPackageSnapshot) obj;
        // checkedAt is compared too, so two snapshots of the same package taken at different
        // moments are unequal.
        return Intrinsics.areEqual(this.appId, installedPackageSnapshot.appId) && Intrinsics.areEqual(this.packageName, installedPackageSnapshot.packageName) && this.visibility == installedPackageSnapshot.visibility && Intrinsics.areEqual(this.versionName, installedPackageSnapshot.versionName) && Intrinsics.areEqual(this.versionCode, installedPackageSnapshot.versionCode) && Intrinsics.areEqual(this.signerSha256, installedPackageSnapshot.signerSha256) && this.canLaunch == installedPackageSnapshot.canLaunch && this.checkedAt == installedPackageSnapshot.checkedAt;
    }

    public final int hashCode() {
        int mixed = TextUtils2.mixString(this.appId.hashCode() * 31, 31, this.packageName);
        int hashCode = (this.visibility.hashCode() + mixed) * 31;
        String name = this.versionName;
        // A null versionName adds 0 before the result is multiplied by 31.
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        Long code = this.versionCode;
        // A null versionCode adds 0, then signerSha256 and canLaunch are mixed in. The hash of
        // checkedAt is added last.
        return Long.hashCode(this.checkedAt) + TextUtils2.mixBoolean(TextUtils2.mixList((hashCode2 + (code != null ? code.hashCode() : 0)) * 31, 31, this.signerSha256), 31, this.canLaunch);
    }

    public final String toString() {
        return TextUtils2.joinToBuilder("InstalledPackageSnapshot(appId=", this.appId, ", packageName=", this.packageName, ", visibility=").append(this.visibility)
                .append(", versionName=").append(this.versionName).append(", versionCode=").append(this.versionCode).append(", signerSha256=")
                .append(this.signerSha256).append(", canLaunch=").append(this.canLaunch).append(", checkedAt=").append(this.checkedAt).append(")").toString();
    }
}
