/*
 * Turns the catalog view of installed apps and the list of download tasks into update-list rows.
 * buildRows keeps the first unfinished task per app after sorting, merges the app ids from both
 * sources, and for each id derives versions, size, progress and the action to offer.
 * primaryActionFor covers the catalog case, and appForFailedTask sets aside failed tasks tied to a
 * release other than the current one. The rows are then sorted, with ties keeping the order of the
 * previous rows.
 */
package app.store;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.Pair;
import app.coroutines.SortComparator;
import app.error.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.store.model.DownloadTask;
import app.store.model.FrozenArtifact;
import app.store.model.InstallStatus;
import app.store.model.InstalledAppUpdate;
import app.store.model.InstalledPackageSnapshot;
import app.store.model.ReleaseStatus;
import app.store.model.StoreApp;
import app.store.model.StoreRelease;
import app.store.model.TaskPhase;
import app.store.model.UpdateResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StoreListBuilder {
    /**
     * Failure kinds that, in the ordinal 11 branch of buildRows, remove the row's action unless
     * appForFailedTask returns an app for the task.
     */
    public static final Set<ErrorCode> blockingFailures = SetsKt.setOf(new ErrorCode[]{ErrorCode.UNAVAILABLE, ErrorCode.TARGET_CHANGED, ErrorCode.REVISION_CHANGED, ErrorCode.SIGNATURE_MISMATCH, ErrorCode.DEVICE_POLICY, ErrorCode.DEVICE_INCOMPATIBLE, ErrorCode.FORBIDDEN});

    /**
     * Needs a release whose availability is AVAILABLE; then INSTALL when the package status is not
     * INSTALLED, UPDATE when the check reported UPDATE_AVAILABLE, else null.
     */
    public static final PrimaryActionType primaryActionFor(InstalledAppUpdate installedAppUpdate) {
        if (installedAppUpdate.app.release == null || installedAppUpdate.app.availability != ReleaseStatus.AVAILABLE) {
            return null;
        }
        if (installedAppUpdate.installed.visibility != InstallStatus.INSTALLED) {
            return PrimaryActionType.INSTALL;
        }
        if (installedAppUpdate.result == UpdateResult.UPDATE_AVAILABLE) {
            return PrimaryActionType.UPDATE;
        }
        return null;
    }

    // Returns the app when the task failed on a release that is no longer the current one and the app still has an action.
    public static final StoreApp appForFailedTask(DownloadTask downloadTask, InstalledAppUpdate installedAppUpdate) {
        // A null app always gives null, and so does a task whose phase is not FAILED.
        if (installedAppUpdate != null) {
            if (downloadTask.phase == TaskPhase.FAILED) {
                StoreRelease storeRelease = installedAppUpdate.app.release;
                // Null when the artifact's release id equals the current one, or when
                // primaryActionFor gives null; with no current release the second condition always
                // holds.
                if (Intrinsics.areEqual(storeRelease != null ? storeRelease.releaseId : null, downloadTask.artifact.releaseId) || primaryActionFor(installedAppUpdate) == null) {
                    installedAppUpdate = null;
                }
            } else {
                installedAppUpdate = null;
            }
            if (installedAppUpdate != null) {
                return installedAppUpdate.app;
            }
        }
        return null;
    }

    public static final List<AppUpdateRowModel> buildRows(List<InstalledAppUpdate> apps, List<DownloadTask> tasks, List<AppUpdateRowModel> previous) {
        Intrinsics.checkNotNullParameter(apps, "apps");
        Intrinsics.checkNotNullParameter(tasks, "tasks");
        Intrinsics.checkNotNullParameter(previous, "previous");
        // Finished tasks are dropped first, so they never reach a row.
        ArrayList activeTasks = new ArrayList();
        for (Object task : tasks) {
            if (!((DownloadTask) task).isFinished()) {
                activeTasks.add(task);
            }
        }
        SortComparator taskComparator = new SortComparator(2);
        int index = 0;
        int appCapacity = 16;
        List sortedTasks = CollectionsKt.sortedWith(activeTasks, taskComparator);
        HashSet seenAppIds = new HashSet();
        ArrayList latestTasks = new ArrayList();
        // After sorting, the first task seen for an app id wins; later tasks for the same app are
        // skipped because HashSet.add returns false.
        for (Object task : sortedTasks) {
            if (seenAppIds.add(((DownloadTask) task).artifact.appId)) {
                latestTasks.add(task);
            }
        }
        // Map capacity has a floor of 16, and the LinkedHashMap keeps the sorted task order in its
        // key set.
        int taskCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(latestTasks, 10));
        if (taskCapacity < 16) {
            taskCapacity = 16;
        }
        LinkedHashMap tasksByAppId = new LinkedHashMap(taskCapacity);
        for (Object task : latestTasks) {
            tasksByAppId.put(((DownloadTask) task).artifact.appId, task);
        }
        int appMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(apps, 10));
        if (appMapCapacity >= 16) {
            appCapacity = appMapCapacity;
        }
        LinkedHashMap appsByAppId = new LinkedHashMap(appCapacity);
        // If apps holds an id twice, the later entry replaces the value but the key keeps its
        // first position.
        for (Object app : apps) {
            appsByAppId.put(((InstalledAppUpdate) app).app.appId, app);
        }
        ArrayList indexedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(previous, 10));
        // Records each previous row's position, 0 for the first; the index < 0 check catches int
        // overflow past Integer.MAX_VALUE rows.
        for (Object row : previous) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            indexedIds.add(new Pair(((AppUpdateRowModel) row).appId, Integer.valueOf(index)));
            index = nextIndex;
        }
        Map previousOrder = MapsKt.toMap(indexedIds);
        Set appIds = appsByAppId.keySet();
        Iterable taskAppIds = tasksByAppId.keySet();
        Intrinsics.checkNotNullParameter(appIds, "<this>");
        Intrinsics.checkNotNullParameter(taskAppIds, "elements");
        Integer taskAppCount = taskAppIds instanceof Collection ? Integer.valueOf(((Collection) taskAppIds).size()) : null;
        // Union of ids: catalog ids first in their order, then ids that only have a task, with
        // duplicates dropped. With apps [a, b] and tasks for b and c, the ids are a, b, c.
        LinkedHashSet allAppIds = new LinkedHashSet(MapsKt.mapCapacity(taskAppCount != null ? appIds.size() + taskAppCount.intValue() : appIds.size() * 2));
        allAppIds.addAll((Collection) appIds);
        CollectionsKt.addAll(allAppIds, taskAppIds);
        ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(allAppIds, 10));
        for (String appId : (Set<String>) allAppIds) {
            InstalledAppUpdate installedAppUpdate = (InstalledAppUpdate) appsByAppId.get(appId);
            DownloadTask downloadTask = (DownloadTask) tasksByAppId.get(appId);
            PrimaryActionType primaryActionType;
            if (installedAppUpdate != null) {
                primaryActionType = primaryActionFor(installedAppUpdate);
            } else {
                primaryActionType = null;
            }
            StoreRelease storeRelease;
            // The current release is used only when the app is known, has a release and
            // primaryActionFor gives an action.
            if (installedAppUpdate == null || (storeRelease = installedAppUpdate.app.release) == null || primaryActionType == null) {
                storeRelease = null;
            }
            DownloadTask activeTask;
            // A failed task tied to a release other than the current one is set aside, so target
            // version and size fall back to the current release.
            if (downloadTask != null && appForFailedTask(downloadTask, installedAppUpdate) == null) {
                activeTask = downloadTask;
            } else {
                activeTask = null;
            }
            String displayName;
            // Prefers the catalog name, else the task's; every id comes from one of the two maps,
            // so the throw is reached only for a catalog entry with a null name and no task.
            if (installedAppUpdate == null || (displayName = installedAppUpdate.app.displayName) == null) {
                if (downloadTask == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                displayName = downloadTask.displayName;
            }
            String iconUrl = installedAppUpdate != null ? installedAppUpdate.app.iconUrl : null;
            InstallStatus installStatus = InstallStatus.INSTALLED;
            String installedVersion;
            if (installedAppUpdate != null) {
                InstalledPackageSnapshot installedPackageSnapshot = installedAppUpdate.installed;
                // The installed version shows only while the package status is INSTALLED.
                if (installedPackageSnapshot.visibility != installStatus) {
                    installedPackageSnapshot = null;
                }
                if (installedPackageSnapshot != null) {
                    installedVersion = installedPackageSnapshot.versionName;
                } else {
                    installedVersion = null;
                }
            } else {
                installedVersion = null;
            }
            FrozenArtifact targetArtifact;
            String targetVersion;
            // Target version comes from the active task's artifact, else from the usable release,
            // else null.
            if (activeTask == null || (targetArtifact = activeTask.artifact) == null || (targetVersion = targetArtifact.versionName) == null) {
                if (storeRelease != null) {
                    targetVersion = storeRelease.versionName;
                } else {
                    targetVersion = null;
                }
            }
            FrozenArtifact sizedArtifact;
            Long sizeBytes;
            // Size follows the same order; an active task's expectedBytes wins even when it is 0.
            if (activeTask != null && (sizedArtifact = activeTask.artifact) != null) {
                sizeBytes = Long.valueOf(sizedArtifact.expectedBytes);
            } else if (storeRelease == null) {
                sizeBytes = null;
            } else {
                sizeBytes = Long.valueOf(storeRelease.sizeBytes);
            }
            UpdateResult updateResult = installedAppUpdate != null ? installedAppUpdate.result : null;
            // Task id, phase and failure always come from the task, even one set aside above.
            String taskId = downloadTask != null ? downloadTask.taskId : null;
            TaskPhase taskPhase = downloadTask != null ? downloadTask.phase : null;
            Float progress;
            if (downloadTask != null) {
                DownloadTask sizedTask;
                // A non-positive expected size gives null progress instead of a division by zero.
                // Example: 30 of 120 bytes gives 0.25; 150 of 120 is held at 1.0 by coerceIn.
                if (downloadTask.artifact.expectedBytes > 0L) {
                    sizedTask = downloadTask;
                } else {
                    sizedTask = null;
                }
                if (sizedTask != null) {
                    progress = RangesKt.coerceIn((float) ((double) sizedTask.downloadedBytes / sizedTask.artifact.expectedBytes), 0.0F, 1.0F);
                } else {
                    progress = null;
                }
            } else {
                progress = null;
            }
            ErrorCode errorCode = downloadTask != null ? downloadTask.failureKind : null;
            if (downloadTask != null) {
                InstallStatus currentStatus = installedAppUpdate != null ? installedAppUpdate.installed.visibility : null;
                // Once a task exists it decides the action; this preset INSTALL survives only for
                // ordinals 6, 7 and 8.
                primaryActionType = PrimaryActionType.INSTALL;
                // Fallback action: UPDATE when the package status is INSTALLED, else INSTALL.
                PrimaryActionType retryAction = currentStatus == installStatus ? PrimaryActionType.UPDATE : primaryActionType;
                // Action depends on the task phase's ordinal.
                int ordinal = downloadTask.phase.ordinal();
                // Ordinal 3 takes the fallback; 11 takes it when appForFailedTask returns an app
                // or the failure is not in blockingFailures, else null; ordinals other than 3, 6,
                // 7, 8 and 11 give null.
                if (ordinal != 3) {
                    if (ordinal != 11) {
                        if (ordinal != 6 && ordinal != 7 && ordinal != 8) {
                            primaryActionType = null;
                        }
                    } else if (appForFailedTask(downloadTask, installedAppUpdate) != null || !CollectionsKt.contains((Iterable) blockingFailures, downloadTask.failureKind)) {
                        primaryActionType = retryAction;
                    } else {
                        primaryActionType = null;
                    }
                } else {
                    primaryActionType = retryAction;
                }
            }
            // isBusy is always false for rows built here.
            rows.add(new AppUpdateRowModel(appId, displayName, iconUrl, installedVersion, targetVersion, sizeBytes, updateResult, taskId, taskPhase, progress, errorCode, primaryActionType, false));
        }
        SortComparator rowComparator = new SortComparator(1);
        // The final order comes from SortComparator(1), with ties broken by previous position
        // through AppOrderComparator.
        return CollectionsKt.sortedWith(rows, new AppOrderComparator(rowComparator, previousOrder));
    }
}
