/*
 * Immutable value for one row of the app update list, joining catalog data, the installed version,
 * the latest download task and the action the row offers. StoreListBuilder.buildRows creates
 * these, and AppOrderComparator reads appId to keep rows in their former order. Equality, hashing
 * and text form cover all thirteen fields, so two rows built from the same inputs compare equal
 * and a list of rows can be compared by value.
 */
package app.store;

import app.background.TextUtils2;
import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.store.model.TaskPhase;
import app.store.model.UpdateResult;

public final class AppUpdateRowModel {
    public final String appId;
    public final String displayName;
    public final String iconUrl;
    public final String installedVersion;
    public final String targetVersion;
    public final Long sizeBytes;
    public final UpdateResult result;
    public final String taskId;
    public final TaskPhase phase;
    /**
     * Download fraction that buildRows sets to downloaded over expected bytes, bounded by 0 and 1;
     * null when there is no task or the expected size is not positive.
     */
    public final Float progress;
    public final ErrorCode failure;
    /**
     * Null when the row offers no action; buildRows derives it from the catalog state or, when a
     * task exists, from the task phase.
     */
    public final PrimaryActionType primaryAction;
    /**
     * buildRows always passes false here.
     */
    public final boolean isBusy;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppUpdateRowModel)) {
            return false;
        }
        AppUpdateRowModel appUpdateRowModel = (AppUpdateRowModel) obj;
        // Compares field by field: strings, Long and Float by value with null matching null, enums
        // by identity, isBusy directly. A single difference, such as progress going from 0.25 to
        // 0.5, makes the rows unequal.
        return Intrinsics.areEqual(this.appId, appUpdateRowModel.appId) && Intrinsics.areEqual(this.displayName, appUpdateRowModel.displayName) && Intrinsics.areEqual(this.iconUrl, appUpdateRowModel.iconUrl) && Intrinsics.areEqual(this.installedVersion, appUpdateRowModel.installedVersion) && Intrinsics.areEqual(this.targetVersion, appUpdateRowModel.targetVersion) && Intrinsics.areEqual(this.sizeBytes, appUpdateRowModel.sizeBytes) && this.result == appUpdateRowModel.result && Intrinsics.areEqual(this.taskId, appUpdateRowModel.taskId) && this.phase == appUpdateRowModel.phase && Intrinsics.areEqual(this.progress, appUpdateRowModel.progress) && this.failure == appUpdateRowModel.failure && this.primaryAction == appUpdateRowModel.primaryAction && this.isBusy == appUpdateRowModel.isBusy;
    }

    @Override
    public final int hashCode() {
        // appId and displayName are non-null by the constructor check, so appId is hashed directly
        // and displayName is folded in via combineHash; each later nullable field adds 0 when null
        // before the running total is multiplied by 31.
        int baseHash = TextUtils2.combineHash(this.appId.hashCode() * 31, 31, this.displayName);
        String iconUrl = this.iconUrl;
        int hash1 = (baseHash + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String installedVersion = this.installedVersion;
        int hash2 = (hash1 + (installedVersion == null ? 0 : installedVersion.hashCode())) * 31;
        String targetVersion = this.targetVersion;
        int hash3 = (hash2 + (targetVersion == null ? 0 : targetVersion.hashCode())) * 31;
        Long sizeBytes = this.sizeBytes;
        int hash4 = (hash3 + (sizeBytes == null ? 0 : sizeBytes.hashCode())) * 31;
        UpdateResult updateResult = this.result;
        int hash5 = (hash4 + (updateResult == null ? 0 : updateResult.hashCode())) * 31;
        String taskId = this.taskId;
        int hash6 = (hash5 + (taskId == null ? 0 : taskId.hashCode())) * 31;
        TaskPhase taskPhase = this.phase;
        int hash7 = (hash6 + (taskPhase == null ? 0 : taskPhase.hashCode())) * 31;
        Float progress = this.progress;
        int hash8 = (hash7 + (progress == null ? 0 : progress.hashCode())) * 31;
        ErrorCode errorCode = this.failure;
        int hash9 = (hash8 + (errorCode == null ? 0 : errorCode.hashCode())) * 31;
        PrimaryActionType primaryActionType = this.primaryAction;
        // isBusy is added last with no trailing multiply, in the same field order that equals
        // uses.
        return Boolean.hashCode(this.isBusy) + ((hash9 + (primaryActionType != null ? primaryActionType.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String appId = this.appId;
        String displayName = this.displayName;
        String iconUrl = this.iconUrl;
        String installedVersion = this.installedVersion;
        String targetVersion = this.targetVersion;
        Long sizeBytes = this.sizeBytes;
        UpdateResult updateResult = this.result;
        String taskId = this.taskId;
        TaskPhase taskPhase = this.phase;
        Float progress = this.progress;
        ErrorCode errorCode = this.failure;
        PrimaryActionType primaryActionType = this.primaryAction;
        boolean isBusy = this.isBusy;
        // Lists every field in declaration order, for example AppUpdateRowModel(appId=x,
        // displayName=X, iconUrl=null, ...), with nulls printed as null.
        StringBuilder builder = TextUtils2.builderOf("AppUpdateRowModel(appId=", appId, ", displayName=", displayName, ", iconUrl=");
        builder.append(iconUrl);
        builder.append(", installedVersion=");
        builder.append(installedVersion);
        builder.append(", targetVersion=");
        builder.append(targetVersion);
        builder.append(", sizeBytes=");
        builder.append(sizeBytes);
        builder.append(", result=");
        builder.append(updateResult);
        builder.append(", taskId=");
        builder.append(taskId);
        builder.append(", phase=");
        builder.append(taskPhase);
        builder.append(", progress=");
        builder.append(progress);
        builder.append(", failure=");
        builder.append(errorCode);
        builder.append(", primaryAction=");
        builder.append(primaryActionType);
        builder.append(", isBusy=");
        builder.append(isBusy);
        builder.append(")");
        return builder.toString();
    }

    public AppUpdateRowModel(String appId, String displayName, String iconUrl, String installedVersion, String targetVersion, Long sizeBytes, UpdateResult updateResult, String taskId, TaskPhase taskPhase, Float progress, ErrorCode errorCode, PrimaryActionType primaryActionType, boolean isBusy) {
        // Only appId and displayName are required; every other reference may be null, and
        // buildRows leaves a field null when neither the app nor the task supplies it.
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.appId = appId;
        this.displayName = displayName;
        this.iconUrl = iconUrl;
        this.installedVersion = installedVersion;
        this.targetVersion = targetVersion;
        this.sizeBytes = sizeBytes;
        this.result = updateResult;
        this.taskId = taskId;
        this.phase = taskPhase;
        this.progress = progress;
        this.failure = errorCode;
        this.primaryAction = primaryActionType;
        this.isBusy = isBusy;
    }
}
