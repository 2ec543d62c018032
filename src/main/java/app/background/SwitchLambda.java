/*
 * Packs about thirty small closures into one Function1 class: `id` picks a case in `invoke`, and
 * `arg1`/`arg2` hold that case's two captured values, which the case casts to the types it
 * expects. The download and install cases (4–10) search and rewrite task and attempt rows through
 * TaskStore, or build modified copies of a DownloadTask. Other cases lay out store screen lists,
 * register or remove listeners and callbacks, or run single SQL statements on a `_connection`.
 * Several cases return a SwitchResult that carries the same two values under a new id. Any
 * throwable from a case is rethrown unchanged through `rethrow`.
 */
package app.background;

import android.database.sqlite.SQLiteDatabase;

import app.coroutines.DownloadController;
import app.coroutines.PendingClear;
import app.coroutines.TaskFileResolver;
import app.coroutines.TaskStore;
import app.install.DownloadCoordinator;
import app.install.InstallCoordinator;
import app.store.StoreCardItem;
import app.store.StoreLoadState;
import app.store.errors.DownloadException;
import app.store.errors.ErrorCode;
import app.store.model.Accepted;
import app.store.model.ActiveTargetConflict;
import app.store.model.AlreadyExists;
import app.store.model.CacheClearResult;
import app.store.model.DownloadTask;
import app.store.model.FrozenArtifact;
import app.store.model.InstallAttempt;
import app.store.model.InstallChange;
import app.store.model.TaskPhase;
import app.store.ui4.HomeSectionContent;
import app.store.ui4.IndexedListAccessor;
import app.store.ui4.SettingsCallbackContent;
import app.store.ui4.SettingsSectionContent;
import app.store.ui4.StoreComposables;
import app.store.ui4.StoreListItemContent;
import app.store.ui4.UpdateListItems;
import app.store.ui4.UpdatesSectionContent;
import app.store2.DetailState;
import app.store2.HomeState;
import app.store2.SettingsState;
import app.store2.UpdatesState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

// Runs one of several lambda bodies, selected by id, on the two captured arguments.
public final class SwitchLambda implements Function1 {
    /**
     * Case selector; any value not matched by cases 0–28 falls to the default case, which expects
     * p5.r_2 and p5.o_2 in arg1 and arg2.
     */
    public final int id;
    /**
     * First captured value; its type depends on `id` and is cast without a check, so a mismatched
     * pair fails with ClassCastException inside `invoke`.
     */
    public final Object arg1;
    public final Object arg2;

    public SwitchLambda(int id, Object arg1, Object arg2) {
        this.id = id;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.id) {
                case 0: {
                    // Case 0 is the callback that LayoutRectNode.registerRect registers; it drops
                    // the node's rect request and passes Unit to the owner's job, then nulls both
                    // fields so a repeated call does nothing.
                    LayoutRectNode layoutRectNode = (LayoutRectNode) this.arg1;
                    RectOwner rectOwner = (RectOwner) this.arg2;
                    s2.d_2 rectRequest = layoutRectNode.rectRequest;
                    if (rectRequest != null) {
                        rectRequest.b();
                    }
                    layoutRectNode.rectRequest = null;
                    j8.g1_2 job = rectOwner.job;
                    if (job != null) {
                        job.T(unit);
                    }
                    rectOwner.job = null;
                    return unit;
                }
                case 1: {
                    StateSubscription stateSubscription = (StateSubscription) this.arg1;
                    stateSubscription.registry.i(this.arg2);
                    return new SwitchResult(0, stateSubscription, this.arg2);
                }
                case 2: {
                    // Case 2 receives a Map as input and builds a StateSubscription from it
                    // together with the captured registry and composition context.
                    h1.e_2 registry = (h1.e_2) this.arg1;
                    h1.c_2 compositionContext = (h1.c_2) this.arg2;
                    Map map = (Map) input;
                    return new StateSubscription(registry, map, compositionContext);
                }
                case 3: {
                    d.b_2 backHandlerHolder = (d.b_2) this.arg1;
                    c.i_2 backHandlerState = (c.i_2) this.arg2;
                    a9.l_2 previous = backHandlerHolder.a;
                    // If the holder already has a value in `a`, the state's `b` is handed to it;
                    // otherwise a new callback pair is built from the dispatcher owner, and an
                    // owner that is also missing is treated as impossible.
                    if (previous != null) {
                        a9.l_2.j(previous, backHandlerState.b);
                    } else {
                        b.v_2 dispatcherOwner = backHandlerHolder.b;
                        if (dispatcherOwner == null) {
                            throw new IllegalStateException("Unreachable");
                        }
                        b.w_2 onBackPressedCallback = backHandlerState.a;
                        Intrinsics.e(onBackPressedCallback, "onBackPressedCallback");
                        b.q_2 enabledCallback = new b.q_2(onBackPressedCallback, null);
                        b.p_2 backCallback = new b.p_2(onBackPressedCallback, enabledCallback);
                        // The wrapper is added to the callback's own list before it is passed on,
                        // so the callback already holds it at that point.
                        onBackPressedCallback.a.add(backCallback);
                        a9.l_2.j(dispatcherOwner.a(), backCallback);
                    }
                    return new SwitchResult(1, backHandlerHolder, backHandlerState);
                }
                case 4: {
                    PendingClear pendingClear = (PendingClear) this.arg1;
                    TaskFileResolver taskFileResolver = (TaskFileResolver) ((DownloadController) this.arg2).service;
                    Set set = (Set) input;
                    // Case 4: names present in the input Set are kept; any other name is deleted
                    // from the task directory. Example: names [a, b, c], set {a}, b is a 100-byte
                    // file, c is missing: a is kept, b is freed, c is skipped and counted nowhere,
                    // giving CacheClearResult(100, 1, 0).
                    ArrayList names = pendingClear.names;
                    int size = names.size();
                    long freedBytes = 0L;
                    int keptCount = 0;
                    int failedCount = 0;
                    int index = 0;
                    while (index < size) {
                        String name = (String) names.get(index);
                        index++;
                        // The name is resolved against the directory, so a name such as "../x" can
                        // point outside it; the canonical parent check below catches this.
                        File file = new File(taskFileResolver.directory, name);
                        if (!set.contains(name)) {
                            try {
                                // Only files lying directly in the task directory are deleted.
                                if (Intrinsics.areEqual(file.getCanonicalFile().getParentFile(), taskFileResolver.directory.getCanonicalFile())) {
                                    if (!file.exists()) {
                                        continue;
                                    }
                                    // Length is read before deletion because a deleted file
                                    // reports zero.
                                    long length = file.length();
                                    if (file.delete()) {
                                        freedBytes += length;
                                        continue;
                                    }
                                    // A failed delete counts as a failure, and the freed bytes
                                    // stay unchanged.
                                    failedCount++;
                                    continue;
                                }
                            } catch (IOException e) {
                                failedCount++;
                                continue;
                            }
                        }
                        // Reached for names in the set and for names whose canonical parent is
                        // another directory; both are counted as kept.
                        keptCount++;
                    }
                    return new CacheClearResult(freedBytes, keptCount, failedCount);
                }
                case 5: {
                    // Case 5 decides, inside the given database, whether a new download task may
                    // be added: a duplicate wins over a conflict, and the task is inserted only
                    // when neither applies.
                    TaskStore taskStore = (TaskStore) this.arg1;
                    DownloadTask downloadTask = (DownloadTask) this.arg2;
                    FrozenArtifact frozenArtifact = downloadTask.artifact;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    Intrinsics.e(database, "database");
                    List tasks = taskStore.readTasks(database);
                    DownloadTask existingTask = null;
                    ListIterator taskIterator = tasks.listIterator(0);
                    while (taskIterator.hasNext()) {
                        DownloadTask candidate = (DownloadTask) taskIterator.next();
                        // A task for the same app and release that is not INSTALLED counts as the
                        // same request. Example: an existing DOWNLOADING task for app A release 1
                        // turns a new A/1 request into AlreadyExists.
                        if (Intrinsics.areEqual(candidate.artifact.appId, frozenArtifact.appId) && Intrinsics.areEqual(candidate.artifact.releaseId, frozenArtifact.releaseId) && candidate.phase != TaskPhase.INSTALLED) {
                            existingTask = candidate;
                            break;
                        }
                    }
                    if (existingTask == null) {
                        DownloadTask activeTask = null;
                        ListIterator activeIterator = tasks.listIterator(0);
                        while (activeIterator.hasNext()) {
                            DownloadTask candidate = (DownloadTask) activeIterator.next();
                            // Any other unfinished task for the same app blocks the request.
                            // Example: A release 1 is still downloading, so a request for A
                            // release 2 gets ActiveTargetConflict naming the release 1 task.
                            if (Intrinsics.areEqual(candidate.artifact.appId, frozenArtifact.appId) && !candidate.isFinished()) {
                                activeTask = candidate;
                                break;
                            }
                        }
                        if (activeTask != null) {
                            return new ActiveTargetConflict(activeTask.taskId);
                        }
                        taskStore.insertTask(database, downloadTask);
                        return new Accepted(downloadTask.taskId);
                    }
                    return new AlreadyExists(existingTask.taskId);
                }
                case 6: {
                    // Case 6 applies an install attempt and its phase change only when every check
                    // passes, and it returns whether the rows were written.
                    InstallChange installChange = (InstallChange) this.arg1;
                    TaskStore taskStore = (TaskStore) this.arg2;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    Intrinsics.e(database, "database");
                    InstallAttempt installAttempt = installChange.attempt;
                    DownloadTask task = null;
                    ListIterator taskIterator = taskStore.readTasks(database).listIterator(0);
                    while (taskIterator.hasNext()) {
                        Object next = taskIterator.next();
                        if (Intrinsics.areEqual(((DownloadTask) next).taskId, installAttempt.taskId)) {
                            task = (DownloadTask) next;
                            break;
                        }
                    }
                    boolean applied = false;
                    if (task != null) {
                        long generation = task.generation;
                        long taskGeneration = installAttempt.taskGeneration;
                        String attemptId = installAttempt.attemptId;
                        // A task whose generation has moved on (case 10 increments it on failure)
                        // rejects attempts that still carry the older generation, so their results
                        // are dropped with false.
                        if (generation == taskGeneration) {
                            List attempts = taskStore.readAttempts(database);
                            InstallAttempt storedAttempt = null;
                            ListIterator attemptIterator = attempts.listIterator(0);
                            while (attemptIterator.hasNext()) {
                                Object next = attemptIterator.next();
                                if (Intrinsics.areEqual(((InstallAttempt) next).attemptId, attemptId)) {
                                    storedAttempt = (InstallAttempt) next;
                                    break;
                                }
                            }
                            validate: {
                                if (storedAttempt != null) {
                                    // An attempt id that is already stored must keep its task and
                                    // start time; any change there is a programming error and
                                    // throws.
                                    if (!Intrinsics.areEqual(storedAttempt.taskId, installAttempt.taskId) || storedAttempt.startedAt != installAttempt.startedAt) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    // A stored attempt that is no longer in flight may only be
                                    // written again with an identical value, and a consumed launch
                                    // flag is never reset to false; either case skips the write
                                    // and returns false.
                                    if (!storedAttempt.isInFlight() && !storedAttempt.equals(installAttempt) || storedAttempt.isLaunchConsumed && !installAttempt.isLaunchConsumed) {
                                        break validate;
                                    }
                                }
                                // Only one attempt may be in flight at a time.
                                if (installAttempt.isInFlight() && !attempts.isEmpty()) {
                                    ListIterator otherIterator = attempts.listIterator(0);
                                    while (otherIterator.hasNext()) {
                                        InstallAttempt otherAttempt = (InstallAttempt) otherIterator.next();
                                        if (otherAttempt.isInFlight() && !Intrinsics.areEqual(otherAttempt.attemptId, attemptId)) {
                                            throw new DownloadException(ErrorCode.BUSY);
                                        }
                                    }
                                }
                                // Nothing is written if the attempt expected a different version
                                // code from the task's artifact; the attempt and the task copy are
                                // inserted together so both carry the change.
                                if (installAttempt.expectedVersionCode == task.artifact.versionCode) {
                                    taskStore.insertAttempt(database, installAttempt);
                                    taskStore.insertTask(database,
                                            DownloadTask.copy$default(task, installChange.taskPhase, 0L, 0L, null, installChange.failureKind, installChange.updatedAt, null, null, false, 30455));
                                    applied = true;
                                }
                            }
                        }
                    }
                    return applied;
                }
                case 7: {
                    File file = (File) this.arg1;
                    DownloadCoordinator downloadCoordinator = (DownloadCoordinator) this.arg2;
                    // Case 7 turns a finished download into READY_TO_INSTALL and records the
                    // file's name and the artifact's expected byte count.
                    DownloadTask downloadTask = (DownloadTask) input;
                    Intrinsics.e(downloadTask, "it");
                    TaskPhase phase = TaskPhase.READY_TO_INSTALL;
                    long expectedBytes = downloadTask.artifact.expectedBytes;
                    String name = file.getName();
                    Function0 clock = downloadCoordinator.state;
                    // The clock is called twice, so the two timestamps passed to the copy can
                    // differ by the time between the calls.
                    long firstTimestamp = ((Number) clock.invoke()).longValue();
                    return DownloadTask.copy$default(downloadTask, phase, expectedBytes, 0L, name, null, ((Number) clock.invoke()).longValue(), firstTimestamp, null,
                            false, 26215);
                }
                case 8: {
                    // Case 8 only changes the phase to the captured one and stamps the time from
                    // the coordinator's clock.
                    TaskPhase taskPhase = (TaskPhase) this.arg1;
                    DownloadCoordinator downloadCoordinator = (DownloadCoordinator) this.arg2;
                    DownloadTask downloadTask = (DownloadTask) input;
                    Intrinsics.e(downloadTask, "it");
                    return DownloadTask.copy$default(downloadTask, taskPhase, 0L, 0L, null, null, ((Number) downloadCoordinator.state.invoke()).longValue(), null, null, false,
                            30711);
                }
                case 9: {
                    // Case 9 marks the task FAILED with the captured error code and the current
                    // clock time.
                    ErrorCode errorCode = (ErrorCode) this.arg1;
                    DownloadCoordinator downloadCoordinator = (DownloadCoordinator) this.arg2;
                    DownloadTask downloadTask = (DownloadTask) input;
                    Intrinsics.e(downloadTask, "it");
                    return DownloadTask.copy$default(downloadTask, TaskPhase.FAILED, 0L, 0L, null, errorCode, ((Number) downloadCoordinator.state.invoke()).longValue(), null,
                            null, false, 30455);
                }
                case 10: {
                    InstallCoordinator installCoordinator = (InstallCoordinator) this.arg1;
                    ErrorCode errorCode = (ErrorCode) this.arg2;
                    DownloadTask downloadTask = (DownloadTask) input;
                    Intrinsics.e(downloadTask, "it");
                    // Besides FAILED and the error code, the generation goes up by one, so any
                    // attempt that still carries the old generation is refused by case 6.
                    return DownloadTask.copy$default(downloadTask, TaskPhase.FAILED, 0L, downloadTask.generation + 1L, null, errorCode, ((Number) installCoordinator.clock.invoke()).longValue(),
                            null, null, false, 17991);
                }
                case 11: {
                    e0.u0_2 toggleStates = (e0.u0_2) this.arg1;
                    r1.m_2 effect = (r1.m_2) this.arg2;
                    j2.h0_2 drawScope = (j2.h0_2) input;
                    drawScope.a();
                    // The effect is drawn only when at least one of the two state values holds
                    // true; `a()` on the draw scope is always called first.
                    if ((Boolean) toggleStates.s.getValue() || (Boolean) toggleStates.t.getValue()) {
                        t1.d_2.e0(drawScope, effect, 0L, 0L, 0.0F, null, 126);
                    }
                    return unit;
                }
                case 12: {
                    u0.u0_2 stateHolder = (u0.u0_2) this.arg1;
                    u.i_2 uiState = (u.i_2) this.arg2;
                    return new SwitchResult(2, stateHolder, uiState);
                }
                case 13: {
                    DetailState detailState = (DetailState) this.arg1;
                    Function1 callback = (Function1) this.arg2;
                    // Case 13 adds one lazy-row item per screenshot, with item keys from
                    // KeyLambda(2), content types by index and content that receives the callback.
                    y.h_2 listScope = (y.h_2) input;
                    Intrinsics.e(listScope, "$this$LazyRow");
                    List screenshots = detailState.screenshots;
                    KeyLambda keyLambda = new KeyLambda(2);
                    int size = screenshots.size();
                    e0.e0_2 itemKey = new e0.e0_2(3, keyLambda, screenshots);
                    IndexedListAccessor contentType = new IndexedListAccessor(0, screenshots);
                    StoreListItemContent itemContent = new StoreListItemContent(screenshots, callback, 0);
                    e1.g_2 content = new e1.g_2(2039820996, itemContent, true);
                    listScope.b.a(size, new y.f_2(itemKey, contentType, content));
                    return unit;
                }
                case 14: {
                    HomeState homeState = (HomeState) this.arg1;
                    Function1 callback = (Function1) this.arg2;
                    z.g_2 gridScope = (z.g_2) input;
                    Intrinsics.e(gridScope, "$this$LazyVerticalGrid");
                    // Items are added in order, so the grid shows the refreshing, offline and
                    // error rows, then featured, categories, the empty marker, the apps and
                    // load-more last.
                    if (homeState.isRefreshing) {
                        z.g_2.p(gridScope, null, new a4.b_2(22), StoreComposables.refreshingItem, 5);
                    }
                    if (homeState.isOffline) {
                        z.g_2.p(gridScope, null, new a4.b_2(24), StoreComposables.offlineItem, 5);
                    }
                    ErrorCode failure = homeState.failure;
                    if (failure != null) {
                        a4.b_2 span = new a4.b_2(25);
                        d3.a_2 errorContent = new d3.a_2(5, failure, callback);
                        z.g_2.p(gridScope, null, span, new e1.g_2(-2112749952, errorContent, true), 5);
                    }
                    StoreCardItem featured = homeState.featured;
                    if (featured != null) {
                        // Only the featured and categories items get explicit keys; the featured
                        // key includes the item id, so a different featured app is a different
                        // item.
                        String featuredKey = "featured:" + featured.id;
                        a4.b_2 span = new a4.b_2(26);
                        d3.a_2 featuredContent = new d3.a_2(6, featured, callback);
                        z.g_2.p(gridScope, featuredKey, span, new e1.g_2(530931764, featuredContent, true), 4);
                    }
                    a4.b_2 categoriesSpan = new a4.b_2(19);
                    HomeSectionContent categoriesContent = new HomeSectionContent(homeState, callback, 0);
                    z.g_2.p(gridScope, "categories", categoriesSpan, new e1.g_2(1590650590, categoriesContent, true), 4);
                    // The empty marker depends only on the status, and the apps block is still
                    // added after it; with an empty list that block has size zero.
                    if (homeState.status == StoreLoadState.EMPTY) {
                        z.g_2.p(gridScope, null, new a4.b_2(20), StoreComposables.emptyItem, 5);
                    }
                    List apps = homeState.apps;
                    a4.b_2 appKey = new a4.b_2(21);
                    int size = apps.size();
                    e0.e0_2 itemKey = new e0.e0_2(4, appKey, apps);
                    IndexedListAccessor contentType = new IndexedListAccessor(1, apps);
                    StoreListItemContent itemContent = new StoreListItemContent(apps, callback, 1);
                    e1.g_2 content = new e1.g_2(-1117249557, itemContent, true);
                    gridScope.c.a(size, new z.f_2(itemKey, z.g_2.e, contentType, content));
                    if (homeState.hasMore) {
                        a4.b_2 loadMoreSpan = new a4.b_2(23);
                        HomeSectionContent loadMoreContent = new HomeSectionContent(homeState, callback, 1);
                        z.g_2.p(gridScope, null, loadMoreSpan, new e1.g_2(2049057330, loadMoreContent, true), 5);
                    }
                    return unit;
                }
                case 15: {
                    // Case 15 always adds the same four settings items, each built from the same
                    // state and callback.
                    SettingsState settingsState = (SettingsState) this.arg1;
                    Function1 callback = (Function1) this.arg2;
                    y.h_2 listScope = (y.h_2) input;
                    Intrinsics.e(listScope, "$this$LazyColumn");
                    SettingsSectionContent firstSection = new SettingsSectionContent(settingsState, callback, 0);
                    y.h_2.p(listScope, new e1.g_2(1492837015, firstSection, true));
                    SettingsSectionContent secondSection = new SettingsSectionContent(settingsState, callback, 1);
                    y.h_2.p(listScope, new e1.g_2(-1161617216, secondSection, true));
                    SettingsSectionContent thirdSection = new SettingsSectionContent(settingsState, callback, 2);
                    y.h_2.p(listScope, new e1.g_2(-1588886945, thirdSection, true));
                    SettingsCallbackContent callbackContent = new SettingsCallbackContent(0, callback);
                    y.h_2.p(listScope, new e1.g_2(-2016156674, callbackContent, true));
                    return unit;
                }
                case 16: {
                    UpdatesState updatesState = (UpdatesState) this.arg1;
                    Function1 callback = (Function1) this.arg2;
                    y.h_2 listScope = (y.h_2) input;
                    Intrinsics.e(listScope, "$this$LazyColumn");
                    // The placeholder is added only for an empty list; the rows block is still
                    // added with size zero.
                    if (updatesState.rows.isEmpty()) {
                        UpdatesSectionContent emptyContent = new UpdatesSectionContent(updatesState, callback, 1);
                        y.h_2.p(listScope, new e1.g_2(-1405602922, emptyContent, true));
                    }
                    List rows = updatesState.rows;
                    KeyLambda keyLambda = new KeyLambda(3);
                    int size = rows.size();
                    e0.e0_2 itemKey = new e0.e0_2(5, keyLambda, rows);
                    IndexedListAccessor contentType = new IndexedListAccessor(2, rows);
                    UpdateListItems rowContent = new UpdateListItems(rows, callback, updatesState);
                    e1.g_2 content = new e1.g_2(2039820996, rowContent, true);
                    listScope.b.a(size, new y.f_2(itemKey, contentType, content));
                    return unit;
                }
                case 17: {
                    k8.d_2 handlerHolder = (k8.d_2) this.arg1;
                    b.c_2 removableCallback = (b.c_2) this.arg2;
                    // Case 17 removes the captured callback from the holder's handler; this has no
                    // effect if the callback is not queued.
                    handlerHolder.f.removeCallbacks(removableCallback);
                    return unit;
                }
                case 18: {
                    j8.g1_2 job = (j8.a0_2) this.arg1;
                    l8.s_2 channel = (l8.s_2) this.arg2;
                    l5.c_2 event = (l5.c_2) input;
                    // The job is given null through `e` before the event is passed to the channel.
                    job.e(null);
                    ((l8.r_2) channel).o(event);
                    return unit;
                }
                case 19: {
                    o.e0_2 receiverHolder = (o.e0_2) this.arg1;
                    o.c0_2 subscriber = (o.c0_2) this.arg2;
                    receiverHolder.a.b(subscriber);
                    receiverHolder.b.setValue(Boolean.TRUE);
                    return new SwitchResult(3, receiverHolder, subscriber);
                }
                case 20: {
                    j8.u_2 coroutineScope = (j8.u_2) this.arg1;
                    o.f1_2 collectHolder = (o.f1_2) this.arg2;
                    o.d1_2 collectBlock = new o.d1_2(collectHolder, null);
                    // UNDISPATCHED starts the coroutine in the calling thread, so collectBlock
                    // runs up to its first suspension before `launch` returns.
                    j8.x_2.w(coroutineScope, null, j8.v_2.UNDISPATCHED, collectBlock, 1);
                    return new o.e1_2();
                }
                case 21: {
                    o.f1_2 collectHolder = (o.f1_2) this.arg1;
                    o.b1_2 listener = (o.b1_2) this.arg2;
                    // Case 21 adds the listener to the holder's list and returns a SwitchResult
                    // carrying both.
                    collectHolder.g.add(listener);
                    return new SwitchResult(4, collectHolder, listener);
                }
                case 22: {
                    Function0 onClose = (Function0) this.arg1;
                    Function0 shouldClose = (Function0) this.arg2;
                    h0.g_2 resource = (h0.g_2) input;
                    // onClose is always called; the resource is closed when no check is given or
                    // when the check returns true.
                    onClose.invoke();
                    if (shouldClose != null ? ((Boolean) shouldClose.invoke()).booleanValue() : true) {
                        resource.close();
                    }
                    return unit;
                }
                case 23: {
                    // Cases 23 to 26 and the default case differ only in types: each passes the
                    // connection and the captured entity to the statement's `b.c`.
                    p5.c_2 statement = (p5.c_2) this.arg1;
                    p5.a_2 entity = (p5.a_2) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    statement.b.c(connection, entity);
                    return unit;
                }
                case 24: {
                    p5.e_2 statement = (p5.e_2) this.arg1;
                    p5.d_2 entity = (p5.d_2) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    statement.b.c(connection, entity);
                    return unit;
                }
                case 25: {
                    p5.i_2 statement = (p5.i_2) this.arg1;
                    p5.g_2 entity = (p5.g_2) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    statement.b.c(connection, entity);
                    return unit;
                }
                case 26: {
                    p5.l_2 statement = (p5.l_2) this.arg1;
                    p5.k_2 entity = (p5.k_2) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    statement.b.c(connection, entity);
                    return unit;
                }
                case 27: {
                    h5.b0_2 workSpecState = (h5.b0_2) this.arg1;
                    String workSpecId = (String) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    // Case 27 sets the state of one work spec row; the state goes in placeholder 1
                    // and the id in placeholder 2, matching the SQL.
                    w4.c_2 statement = connection.b0("UPDATE workspec SET state=? WHERE id=?");
                    int changedRows;
                    try {
                        statement.d(1, i9.k_2.Z(workSpecState));
                        statement.n(workSpecId, 2);
                        statement.T();
                        // The changed-row count is read after the statement runs, so an unknown id
                        // yields 0.
                        changedRows = d6.g_2.w(connection);
                    } finally {
                        // Closing in finally releases the statement even when binding or execution
                        // throws.
                        statement.close();
                    }
                    return changedRows;
                }
                case 28: {
                    h5.g_2 outputData = (h5.g_2) this.arg1;
                    String workSpecId = (String) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    // Case 28 writes the captured output data into the work spec row with the
                    // given id and returns Unit.
                    w4.c_2 statement = connection.b0("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        h5.g_2 emptyData = h5.g_2.b;
                        statement.f(1, i9.k_2.b0(outputData));
                        statement.n(workSpecId, 2);
                        statement.T();
                    } finally {
                        statement.close();
                    }
                    return unit;
                }
                default: {
                    p5.r_2 statement = (p5.r_2) this.arg1;
                    p5.o_2 entity = (p5.o_2) this.arg2;
                    w4.a_2 connection = (w4.a_2) input;
                    Intrinsics.e(connection, "_connection");
                    statement.b.c(connection, entity);
                    return unit;
                }
            }
        } catch (Throwable throwable) {
            // Passing through `rethrow` keeps the original throwable, including checked
            // exceptions, which `invoke` cannot declare.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged and the
        // declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
