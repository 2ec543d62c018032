/*
 * Keeps download tasks and install attempts in a SQLite database and mirrors them into state flows
 * that are exposed through tasks and attempts. Rows store JSON payloads keyed by id and are read
 * back ordered by timestamp, then id. Changes go through runInDatabase, which wraps a function in
 * a TaskStoreTransaction and runs it with ioDispatcher. loadState reads both tables, publishes
 * them to the flows and sets loaded.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.background.SwitchLambda;
import app.store.model.DownloadTask;
import app.store.model.InstallAttempt;
import app.store.model.InstallChange;

import java.util.List;

public final class TaskStore extends TaskStoreBase implements AutoCloseable {

    public final CoroutineDispatcher ioDispatcher;

    public final Function0 clock;

    public final StoreDatabaseHelper databaseHelper;

    public final Mutex mutex = MutexKt.Mutex(false);

    public final Json json;

    public final MutableStateFlow<List<DownloadTask>> tasksState;

    public final MutableStateFlow<List<InstallAttempt>> attemptsState;

    public final StateFlow<List<DownloadTask>> tasks;

    public final StateFlow<List<InstallAttempt>> attempts;

    /**
     * Becomes true only after loadState has published both lists.
     */
    public boolean loaded;

    public TaskStore(Context context, CoroutineDispatcher coroutineDispatcher) {
        // The clock is fixed to the system millisecond source rather than taken as a parameter.
        CurrentTimeMillisAction currentTimeMillis = CurrentTimeMillisAction.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "ioDispatcher");
        this.ioDispatcher = coroutineDispatcher;
        this.clock = currentTimeMillis;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Uses the application context, so the helper does not hold the caller's context; with
        // version 1, a stored database at any other version reaches onUpgrade and fails.
        this.databaseHelper = new StoreDatabaseHelper(applicationContext, "store_tasks.db", null, 1);
        this.json = JsonKt.Json(Json.Default, builder -> { builder.setIgnoreUnknownKeys(true); return Unit.INSTANCE; });
        List emptyList = EmptyList.INSTANCE;
        // Both flows start with k7.t.d until loadState reads the database.
        this.tasksState = StateFlowKt.MutableStateFlow(emptyList);
        this.attemptsState = StateFlowKt.MutableStateFlow(emptyList);
        this.tasks = FlowKt.asStateFlow(this.tasksState);
        this.attempts = FlowKt.asStateFlow(this.attemptsState);
    }

    // Publishes the stored tasks and attempts to their state flows.
    public static final void loadState(TaskStore store, SQLiteDatabase database) {
        // Tasks are read and published before attempts; if reading attempts throws, the tasks flow
        // is already updated but loaded stays false.
        store.tasksState.setValue(store.readTasks(database));
        store.attemptsState.setValue(store.readAttempts(database));
        store.loaded = true;
    }

    public final List readTasks(SQLiteDatabase database) {
        // Ordering by task_id after created_at keeps rows with equal timestamps in a stable order.
        Cursor rawQuery = database.rawQuery("SELECT payload FROM download_tasks ORDER BY created_at ASC, task_id ASC", null);
        List allDownloads;
        try {
            List downloads = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                Json json = this.json;
                String string = rawQuery.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                json.getClass();
                // Each payload is decoded with DownloadTask's serializer, and a row that fails to
                // decode aborts the whole read.
                downloads.add(json.decodeFromString((KSerializer) DownloadTask.Companion.serializer(), string));
            }
            allDownloads = CollectionsKt.build(downloads);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // On the error path i9.k_2.o receives the cursor and the failure; the normal path
                // closes the cursor explicitly after the try.
                CloseableKt.closeFinally(rawQuery, e);
            }
        }
        rawQuery.close();
        return allDownloads;
    }

    public final List readAttempts(SQLiteDatabase database) {
        // Attempts follow the same decode and cursor rules as tasks, ordered by started_at, then
        // attempt_id.
        Cursor rawQuery = database.rawQuery("SELECT payload FROM install_attempts ORDER BY started_at ASC, attempt_id ASC", null);
        List allAttempts;
        try {
            List attempts = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                Json json = this.json;
                String string = rawQuery.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                json.getClass();
                attempts.add(json.decodeFromString((KSerializer) InstallAttempt.Companion.serializer(), string));
            }
            allAttempts = CollectionsKt.build(attempts);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(rawQuery, e);
            }
        }
        rawQuery.close();
        return allAttempts;
    }

    public final void writeTask(SQLiteDatabase database, DownloadTask downloadTask) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("task_id", downloadTask.taskId);
        contentValues.put("created_at", Long.valueOf(downloadTask.createdAt));
        contentValues.put("payload", this.json.encodeToString((KSerializer) DownloadTask.Companion.serializer(), downloadTask));
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row with the same task_id
        // is replaced; a result of -1 means the write failed and is turned into an exception.
        if (database.insertWithOnConflict("download_tasks", null, contentValues, 5) == -1) {
            throw new SQLiteException("Unable to persist task");
        }
    }

    public final void writeAttempt(SQLiteDatabase database, InstallAttempt installAttempt) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("attempt_id", installAttempt.attemptId);
        contentValues.put("started_at", Long.valueOf(installAttempt.startedAt));
        contentValues.put("payload", this.json.encodeToString((KSerializer) InstallAttempt.Companion.serializer(), installAttempt));
        // Uses the same replace-on-conflict write as writeTask, keyed by attempt_id.
        if (database.insertWithOnConflict("install_attempts", null, contentValues, 5) == -1) {
            throw new SQLiteException("Unable to persist attempt");
        }
    }

    @Override
    public final void close() {
        // Closes the database the helper has opened; later work has the helper open it again.
        this.databaseHelper.close();
    }

    public final Object applyChange(InstallChange installChange, Continuation continuation) {
        // Applies installChange through the same transaction path that update uses.
        return runInDatabase(new SwitchLambda(6, installChange, this), continuation);
    }

    public final Object update(String str, long time, Function1 function1, Continuation continuation) {
        return runInDatabase(new DispatchFunction(this, time, function1, str), continuation);
    }

    public final Object runInDatabase(Function1 function1, Continuation continuation) {
        TaskStoreTransaction transaction = new TaskStoreTransaction(this, function1);
        // Every change funnels through here, so each one runs as a TaskStoreTransaction with
        // ioDispatcher and the caller's continuation.
        return BuildersKt.withContext(this.ioDispatcher, transaction, continuation);
    }

    // Sets isLaunchConsumed on the in-progress attempt whose launchToken matches; ConditionalUpdateAction kind 0.
    public final Object claimLaunch(String launchToken, String attemptId, Continuation continuation) {
        return runInDatabase(new ConditionalUpdateAction(this, launchToken, attemptId, 0), continuation);
    }

    // Clears isLaunchConsumed again on that attempt, so its launch can be claimed once more; kind 1.
    public final Object releaseLaunch(String launchToken, String attemptId, Continuation continuation) {
        return runInDatabase(new ConditionalUpdateAction(this, launchToken, attemptId, 1), continuation);
    }

    // Reads both tables into the flows; AppInitializer calls it on dispatcher before the coordinators start.
    public final void load() {
        loadState(this, this.databaseHelper.getWritableDatabase());
    }

    // The names the transaction bodies (DispatchFunction, ConditionalUpdateAction, SwitchLambda) write through.
    public final void insertTask(SQLiteDatabase database, DownloadTask downloadTask) {
        writeTask(database, downloadTask);
    }

    public final void insertAttempt(SQLiteDatabase database, InstallAttempt installAttempt) {
        writeAttempt(database, installAttempt);
    }

    // The names the Kotlin callers read: dispatcher, downloadTasksView and installAttemptsView.
    public final CoroutineDispatcher getDispatcher() {
        return this.ioDispatcher;
    }

    public final StateFlow<List<DownloadTask>> getDownloadTasksView() {
        return this.tasks;
    }

    public final StateFlow<List<InstallAttempt>> getInstallAttemptsView() {
        return this.attempts;
    }
}
