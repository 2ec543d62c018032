/*
 * Keeps download tasks and install attempts in a SQLite database and mirrors them into state flows
 * that are exposed through tasks and attempts. Rows store JSON payloads keyed by id and are read
 * back ordered by timestamp, then id. Changes go through runInDatabase, which wraps a function in
 * a TaskStoreTransaction and runs it with ioDispatcher. loadState reads both tables, publishes
 * them to the flows and sets loaded.
 */
package app.coroutines;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.background.SwitchLambda;
import app.store.model.DownloadTask;
import app.store.model.InstallAttempt;
import app.store.model.InstallChange;

import m8.j0_2;
import m8.n0_2;
import m8.x0_2;

public final class TaskStore implements AutoCloseable {

    public final j8.q_2 ioDispatcher;

    public final y7.a_2 clock;

    public final StoreDatabaseHelper databaseHelper;

    public final r8.c_2 mutex = new r8.c_2();

    public final x8.g_2 json;

    public final x0_2 tasksState;

    public final x0_2 attemptsState;

    public final j0_2 tasks;

    public final j0_2 attempts;

    /**
     * Becomes true only after loadState has published both lists.
     */
    public boolean loaded;

    public TaskStore(Context context, j8.q_2 coroutineDispatcher) {
        // The clock is fixed to the system millisecond source rather than taken as a parameter.
        CurrentTimeMillisAction currentTimeMillis = CurrentTimeMillisAction.INSTANCE;
        z7.k_2.e(context, "context");
        z7.k_2.e(coroutineDispatcher, "ioDispatcher");
        this.ioDispatcher = coroutineDispatcher;
        this.clock = currentTimeMillis;
        Context applicationContext = context.getApplicationContext();
        z7.k_2.d(applicationContext, "getApplicationContext(...)");
        // Uses the application context, so the helper does not hold the caller's context; with
        // version 1, a stored database at any other version reaches onUpgrade and fails.
        this.databaseHelper = new StoreDatabaseHelper(applicationContext, "store_tasks.db", null, 1);
        this.json = u8.i_2.a(new a4.b_2(6));
        k7.t emptyList = k7.t.d;
        // Both flows start with k7.t.d until loadState reads the database.
        this.tasksState = n0_2.b(emptyList);
        this.attemptsState = n0_2.b(emptyList);
        this.tasks = new j0_2(this.tasksState);
        this.attempts = new j0_2(this.attemptsState);
    }

    // Publishes the stored tasks and attempts to their state flows.
    public static final void loadState(TaskStore store, SQLiteDatabase database) {
        // Tasks are read and published before attempts; if reading attempts throws, the tasks flow
        // is already updated but loaded stays false.
        store.tasksState.j(store.readTasks(database));
        store.attemptsState.j(store.readAttempts(database));
        store.loaded = true;
    }

    public final l7.b_2 readTasks(SQLiteDatabase database) {
        // Ordering by task_id after created_at keeps rows with equal timestamps in a stable order.
        Cursor rawQuery = database.rawQuery("SELECT payload FROM download_tasks ORDER BY created_at ASC, task_id ASC", null);
        l7.b_2 allDownloads;
        try {
            l7.b_2 downloads = i9.k_2.r();
            while (rawQuery.moveToNext()) {
                x8.c_2 json = this.json;
                String string = rawQuery.getString(0);
                z7.k_2.d(string, "getString(...)");
                json.getClass();
                // Each payload is decoded with DownloadTask's serializer, and a row that fails to
                // decode aborts the whole read.
                downloads.add(json.a((s8.a_2) DownloadTask.Companion.serializer(), string));
            }
            allDownloads = i9.k_2.j(downloads);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // On the error path i9.k_2.o receives the cursor and the failure; the normal path
                // closes the cursor explicitly after the try.
                i9.k_2.o(rawQuery, e);
            }
        }
        rawQuery.close();
        return allDownloads;
    }

    public final l7.b_2 readAttempts(SQLiteDatabase database) {
        // Attempts follow the same decode and cursor rules as tasks, ordered by started_at, then
        // attempt_id.
        Cursor rawQuery = database.rawQuery("SELECT payload FROM install_attempts ORDER BY started_at ASC, attempt_id ASC", null);
        l7.b_2 allAttempts;
        try {
            l7.b_2 attempts = i9.k_2.r();
            while (rawQuery.moveToNext()) {
                x8.c_2 json = this.json;
                String string = rawQuery.getString(0);
                z7.k_2.d(string, "getString(...)");
                json.getClass();
                attempts.add(json.a((s8.a_2) InstallAttempt.Companion.serializer(), string));
            }
            allAttempts = i9.k_2.j(attempts);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                i9.k_2.o(rawQuery, e);
            }
        }
        rawQuery.close();
        return allAttempts;
    }

    public final void writeTask(SQLiteDatabase database, DownloadTask downloadTask) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("task_id", downloadTask.taskId);
        contentValues.put("created_at", Long.valueOf(downloadTask.createdAt));
        contentValues.put("payload", this.json.b((s8.a_2) DownloadTask.Companion.serializer(), downloadTask));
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
        contentValues.put("payload", this.json.b((s8.a_2) InstallAttempt.Companion.serializer(), installAttempt));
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

    public final Object applyChange(InstallChange installChange, p7.c_2 continuation) {
        // Applies installChange through the same transaction path that update uses.
        return runInDatabase(new SwitchLambda(6, installChange, this), continuation);
    }

    public final Object update(String str, long time, y7.c_2 function1, p7.c_2 continuation) {
        return runInDatabase(new DispatchFunction(this, time, function1, str), continuation);
    }

    public final Object runInDatabase(y7.c_2 function1, p7.c_2 continuation) {
        TaskStoreTransaction transaction = new TaskStoreTransaction(this, function1, null, 0);
        // Every change funnels through here, so each one runs as a TaskStoreTransaction with
        // ioDispatcher and the caller's continuation.
        return j8.x_2.F(this.ioDispatcher, transaction, continuation);
    }
}
