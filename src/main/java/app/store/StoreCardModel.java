/*
 * Immutable display state of one store card: names and summary, catalog source, image addresses,
 * versions, size, install status, the action to offer, download progress and a busy flag.
 * displayName, summary and type are required; the rest may be null. Equality, hashing and text
 * form cover all twelve fields, so two models built from the same data are interchangeable.
 */
package app.store;

import app.background.TextUtils2;
import kotlin.jvm.internal.Intrinsics;
import app.store.model.AppAction;
import app.store.model.CatalogSource;
import app.store.model.InstallStatus;

public final class StoreCardModel {
    public final String displayName;
    public final String summary;
    public final CatalogSource type;
    public final String iconUrl;
    public final String previewUrl;
    public final String versionName;
    public final Long sizeBytes;
    public final String installedVersionName;
    public final InstallStatus visibility;
    public final AppAction primaryAction;
    public final Float progress;
    public final boolean isBusy;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoreCardModel)) {
            return false;
        }
        StoreCardModel storeCardModel = (StoreCardModel) obj;
        // Compares every field: strings, sizeBytes and progress by value with null matching null,
        // the enums by identity, isBusy directly.
        return Intrinsics.areEqual(this.displayName, storeCardModel.displayName) && Intrinsics.areEqual(this.summary, storeCardModel.summary) && this.type == storeCardModel.type && Intrinsics.areEqual(this.iconUrl, storeCardModel.iconUrl) && Intrinsics.areEqual(this.previewUrl, storeCardModel.previewUrl) && Intrinsics.areEqual(this.versionName, storeCardModel.versionName) && Intrinsics.areEqual(this.sizeBytes, storeCardModel.sizeBytes) && Intrinsics.areEqual(this.installedVersionName, storeCardModel.installedVersionName) && this.visibility == storeCardModel.visibility && this.primaryAction == storeCardModel.primaryAction && Intrinsics.areEqual(this.progress, storeCardModel.progress) && this.isBusy == storeCardModel.isBusy;
    }

    @Override
    public final int hashCode() {
        // displayName and summary are required, so displayName is hashed directly and summary is
        // folded in via combineHash before the hash of type is added.
        int baseHash = TextUtils2.combineHash(this.displayName.hashCode() * 31, 31, this.summary);
        int typeHash = this.type.hashCode();
        String iconUrl = this.iconUrl;
        // Each step adds one field's hash, 0 for a null, then multiplies by 31; with iconUrl null
        // this line reduces to (baseHash + typeHash) * 961.
        int hash1 = (((baseHash + typeHash) * 31) + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String previewUrl = this.previewUrl;
        int hash2 = (hash1 + (previewUrl == null ? 0 : previewUrl.hashCode())) * 31;
        String versionName = this.versionName;
        int hash3 = (hash2 + (versionName == null ? 0 : versionName.hashCode())) * 31;
        Long sizeBytes = this.sizeBytes;
        int hash4 = (hash3 + (sizeBytes == null ? 0 : sizeBytes.hashCode())) * 31;
        String installedVersionName = this.installedVersionName;
        // Folds in installedVersionName, then visibility, then primaryAction, in declaration
        // order; each adds 0 when null.
        int hash5 = ((this.primaryAction == null ? 0 : this.primaryAction.hashCode()) + (((this.visibility == null ? 0 : this.visibility.hashCode()) + ((hash4 + (installedVersionName == null ? 0 : installedVersionName.hashCode())) * 31)) * 31)) * 31;
        Float progress = this.progress;
        // isBusy is added last with no trailing multiply.
        return Boolean.hashCode(this.isBusy) + ((hash5 + (progress != null ? progress.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String displayName = this.displayName;
        String summary = this.summary;
        CatalogSource catalogSource = this.type;
        String iconUrl = this.iconUrl;
        String previewUrl = this.previewUrl;
        String versionName = this.versionName;
        Long sizeBytes = this.sizeBytes;
        String installedVersionName = this.installedVersionName;
        InstallStatus installStatus = this.visibility;
        AppAction appAction = this.primaryAction;
        Float progress = this.progress;
        boolean isBusy = this.isBusy;
        // Prints all twelve fields in declaration order with nulls shown as null; the catalog
        // source is labelled type and the install status visibility.
        StringBuilder builder = TextUtils2.builderOf("StoreCardModel(displayName=", displayName, ", summary=", summary, ", type=");
        builder.append(catalogSource);
        builder.append(", iconUrl=");
        builder.append(iconUrl);
        builder.append(", previewUrl=");
        builder.append(previewUrl);
        builder.append(", versionName=");
        builder.append(versionName);
        builder.append(", sizeBytes=");
        builder.append(sizeBytes);
        builder.append(", installedVersionName=");
        builder.append(installedVersionName);
        builder.append(", visibility=");
        builder.append(installStatus);
        builder.append(", primaryAction=");
        builder.append(appAction);
        builder.append(", progress=");
        builder.append(progress);
        builder.append(", isBusy=");
        builder.append(isBusy);
        builder.append(")");
        return builder.toString();
    }

    public StoreCardModel(String displayName, String summary, CatalogSource type, String iconUrl, String previewUrl, String versionName, Long sizeBytes, String installedVersionName, InstallStatus visibility, AppAction primaryAction, Float progress, boolean isBusy) {
        // Only these three are checked; progress, sizes and versions are stored exactly as passed,
        // with no range checks.
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(summary, "summary");
        Intrinsics.checkNotNullParameter(type, "type");
        this.displayName = displayName;
        this.summary = summary;
        this.type = type;
        this.iconUrl = iconUrl;
        this.previewUrl = previewUrl;
        this.versionName = versionName;
        this.sizeBytes = sizeBytes;
        this.installedVersionName = installedVersionName;
        this.visibility = visibility;
        this.primaryAction = primaryAction;
        this.progress = progress;
        this.isBusy = isBusy;
    }
}
