/*
 * Immutable snapshot of the settings screen: the wifi-only preference and its save progress, the
 * app's own version and self-update check, and cache scanning and clearing with their preview and
 * result. The constructor passes selfUpdate and overlay through checkNotNullParameter, and every
 * other reference field may be null. Updates go through copy, which takes one new value per field
 * plus a bitmask saying which current values to keep. It then rebuilds through the constructor, so
 * the same checks apply. equals, hashCode and toString follow the fourteen fields in constructor
 * order.
 */
package app.store2;

import app.background.TextUtils2;
import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.store.HeaderAction;
import app.store.UpdateCheckState;
import app.store.model.CacheClearPreview;
import app.store.model.CacheClearResult;

public final class SettingsState {
    public final CacheClearPreview cachePreview;
    public final CacheClearResult cacheResult;
    public final String availableVersion;
    public final boolean isClearingCache;
    public final boolean isDownloadingSelf;
    public final boolean isSavingPreference;
    public final boolean isScanningCache;
    /**
     * Boxed Boolean, so besides true and false it can be null. equals treats null as a distinct
     * value, and hashCode folds it in as 0.
     */
    public final Boolean isWifiOnly;
    /**
     * Passed through checkNotNullParameter in both the constructor and copy, and dereferenced
     * directly in hashCode.
     */
    public final HeaderAction overlay;
    public final ErrorCode preferenceFailure;
    /**
     * Like overlay, checked on construction and hashed without a null guard.
     */
    public final UpdateCheckState selfUpdate;
    public final ErrorCode selfFailure;
    public final String versionName;
    /**
     * Boxed Long; null is allowed and hashes as 0.
     */
    public final Long versionCode;

    public SettingsState(Boolean isWifiOnly, boolean isSavingPreference, ErrorCode preferenceFailure, String versionName, Long versionCode, UpdateCheckState selfUpdate, String availableVersion, ErrorCode selfFailure, boolean isDownloadingSelf, boolean isScanningCache, boolean isClearingCache, CacheClearPreview cachePreview, CacheClearResult cacheResult, HeaderAction overlay) {
        // Only selfUpdate and overlay are checked, and both checks run before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(selfUpdate, "selfUpdate");
        Intrinsics.checkNotNullParameter(overlay, "overlay");
        this.isWifiOnly = isWifiOnly;
        this.isSavingPreference = isSavingPreference;
        this.preferenceFailure = preferenceFailure;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.selfUpdate = selfUpdate;
        this.availableVersion = availableVersion;
        this.selfFailure = selfFailure;
        this.isDownloadingSelf = isDownloadingSelf;
        this.isScanningCache = isScanningCache;
        this.isClearingCache = isClearingCache;
        this.cachePreview = cachePreview;
        this.cacheResult = cacheResult;
        this.overlay = overlay;
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static SettingsState copy(SettingsState settingsState, Boolean newIsWifiOnly, boolean newIsSavingPreference, ErrorCode newPreferenceFailure, String newVersionName, Long newVersionCode, UpdateCheckState newSelfUpdate, String newAvailableVersion, ErrorCode newSelfFailure, boolean newIsDownloadingSelf, boolean newIsScanningCache, boolean newIsClearingCache, CacheClearPreview newCachePreview, CacheClearResult newCacheResult, HeaderAction newOverlay, int mask) {
        // Bits run in constructor order from 1 (isWifiOnly) to 8192 (overlay), and 16383 keeps
        // everything. For example, mask 15871 (16383 minus 512) keeps every field except
        // isScanningCache, which takes newIsScanningCache.
        Boolean isWifiOnly = (mask & 1) != 0 ? settingsState.isWifiOnly : newIsWifiOnly;
        boolean isSavingPreference = (mask & 2) != 0 ? settingsState.isSavingPreference : newIsSavingPreference;
        ErrorCode preferenceFailure = (mask & 4) != 0 ? settingsState.preferenceFailure : newPreferenceFailure;
        String versionName = (mask & 8) != 0 ? settingsState.versionName : newVersionName;
        Long versionCode = (mask & 16) != 0 ? settingsState.versionCode : newVersionCode;
        UpdateCheckState selfUpdate = (mask & 32) != 0 ? settingsState.selfUpdate : newSelfUpdate;
        String availableVersion = (mask & 64) != 0 ? settingsState.availableVersion : newAvailableVersion;
        ErrorCode selfFailure = (mask & 128) != 0 ? settingsState.selfFailure : newSelfFailure;
        boolean isDownloadingSelf = (mask & 256) != 0 ? settingsState.isDownloadingSelf : newIsDownloadingSelf;
        boolean isScanningCache = (mask & 512) != 0 ? settingsState.isScanningCache : newIsScanningCache;
        boolean isClearingCache = (mask & 1024) != 0 ? settingsState.isClearingCache : newIsClearingCache;
        CacheClearPreview cachePreview = (mask & 2048) != 0 ? settingsState.cachePreview : newCachePreview;
        CacheClearResult cacheResult = (mask & 4096) != 0 ? settingsState.cacheResult : newCacheResult;
        HeaderAction overlay = (mask & 8192) != 0 ? settingsState.overlay : newOverlay;
        settingsState.getClass();
        // These checks repeat the constructor's on the chosen values, so a kept value is checked
        // the same way as a supplied one.
        Intrinsics.checkNotNullParameter(selfUpdate, "selfUpdate");
        Intrinsics.checkNotNullParameter(overlay, "overlay");
        return new SettingsState(isWifiOnly, isSavingPreference, preferenceFailure, versionName, versionCode, selfUpdate, availableVersion, selfFailure, isDownloadingSelf, isScanningCache, isClearingCache, cachePreview, cacheResult, overlay);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsState)) {
            return false;
        }
        SettingsState settingsState = (SettingsState) obj;
        // isWifiOnly, the version strings, versionCode and the cache objects go through areEqual.
        // The ErrorCode, UpdateCheckState and HeaderAction fields are compared by reference with
        // ==.
        if (!Intrinsics.areEqual(this.isWifiOnly, settingsState.isWifiOnly)) {
            return false;
        }
        if (this.isSavingPreference != settingsState.isSavingPreference) {
            return false;
        }
        if (this.preferenceFailure != settingsState.preferenceFailure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionName, settingsState.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionCode, settingsState.versionCode)) {
            return false;
        }
        if (this.selfUpdate != settingsState.selfUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availableVersion, settingsState.availableVersion)) {
            return false;
        }
        if (this.selfFailure != settingsState.selfFailure) {
            return false;
        }
        if (this.isDownloadingSelf != settingsState.isDownloadingSelf) {
            return false;
        }
        if (this.isScanningCache != settingsState.isScanningCache) {
            return false;
        }
        if (this.isClearingCache != settingsState.isClearingCache) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cachePreview, settingsState.cachePreview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cacheResult, settingsState.cacheResult)) {
            return false;
        }
        if (this.overlay != settingsState.overlay) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean wifiOnly = this.isWifiOnly;
        // The fold starts from isWifiOnly, which contributes 0 when null. Each step multiplies the
        // running value by 31 and adds the next field. The TextUtils2 helpers receive the running
        // value and 31 for the boolean fields.
        int withSaving = TextUtils2.hashBoolean((wifiOnly == null ? 0 : wifiOnly.hashCode()) * 31, 31, this.isSavingPreference);
        ErrorCode errorCode = this.preferenceFailure;
        int withPreferenceFailure = (withSaving + (errorCode == null ? 0 : errorCode.hashCode())) * 31;
        String versionNameValue = this.versionName;
        int withVersionName = (withPreferenceFailure + (versionNameValue == null ? 0 : versionNameValue.hashCode())) * 31;
        Long versionCodeValue = this.versionCode;
        // selfUpdate is dereferenced without a null guard and relies on the constructor check.
        int withSelfUpdate = (((withVersionName + (versionCodeValue == null ? 0 : versionCodeValue.hashCode())) * 31) + this.selfUpdate.hashCode()) * 31;
        String availableVersionValue = this.availableVersion;
        int withAvailableVersion = (withSelfUpdate + (availableVersionValue == null ? 0 : availableVersionValue.hashCode())) * 31;
        ErrorCode selfErrorCode = this.selfFailure;
        int withFlags = TextUtils2.hashBoolean(TextUtils2.hashBoolean(TextUtils2.hashBoolean((withAvailableVersion + (selfErrorCode == null ? 0 : selfErrorCode.hashCode())) * 31, 31, this.isDownloadingSelf), 31, this.isScanningCache), 31, this.isClearingCache);
        CacheClearPreview cacheClearPreview = this.cachePreview;
        int withPreview = (withFlags + (cacheClearPreview == null ? 0 : cacheClearPreview.hashCode())) * 31;
        CacheClearResult cacheClearResult = this.cacheResult;
        // overlay closes the fold: it is added to the product of everything before it times 31,
        // with no trailing multiply.
        return this.overlay.hashCode() + ((withPreview + (cacheClearResult != null ? cacheClearResult.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        Boolean wifiOnly = this.isWifiOnly;
        boolean savingPreference = this.isSavingPreference;
        ErrorCode errorCode = this.preferenceFailure;
        String versionNameValue = this.versionName;
        Long versionCodeValue = this.versionCode;
        UpdateCheckState updateCheckState = this.selfUpdate;
        String availableVersionValue = this.availableVersion;
        ErrorCode selfErrorCode = this.selfFailure;
        boolean downloadingSelf = this.isDownloadingSelf;
        boolean scanningCache = this.isScanningCache;
        boolean clearingCache = this.isClearingCache;
        CacheClearPreview cacheClearPreview = this.cachePreview;
        CacheClearResult cacheClearResult = this.cacheResult;
        HeaderAction headerAction = this.overlay;
        // Labelled StoreSettingsUiState rather than the class name; the field order matches the
        // constructor.
        StringBuilder sb = new StringBuilder("StoreSettingsUiState(isWifiOnly=");
        sb.append(wifiOnly);
        sb.append(", isSavingPreference=");
        sb.append(savingPreference);
        sb.append(", preferenceFailure=");
        sb.append(errorCode);
        sb.append(", versionName=");
        sb.append(versionNameValue);
        sb.append(", versionCode=");
        sb.append(versionCodeValue);
        sb.append(", selfUpdate=");
        sb.append(updateCheckState);
        sb.append(", availableVersion=");
        sb.append(availableVersionValue);
        sb.append(", selfFailure=");
        sb.append(selfErrorCode);
        sb.append(", isDownloadingSelf=");
        sb.append(downloadingSelf);
        sb.append(", isScanningCache=");
        sb.append(scanningCache);
        sb.append(", isClearingCache=");
        sb.append(clearingCache);
        sb.append(", cachePreview=");
        sb.append(cacheClearPreview);
        sb.append(", cacheResult=");
        sb.append(cacheClearResult);
        sb.append(", overlay=");
        sb.append(headerAction);
        sb.append(")");
        return sb.toString();
    }
}
