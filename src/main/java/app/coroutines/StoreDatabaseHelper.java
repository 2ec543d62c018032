/*
 * Creates the SQLite schema for stored download tasks and install attempts. Each table is keyed by
 * a text id and has an integer timestamp used for ordering and the record itself as a text
 * payload.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class StoreDatabaseHelper extends SQLiteOpenHelper {
    @Override
    public final void onCreate(SQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("CREATE TABLE download_tasks (task_id TEXT PRIMARY KEY NOT NULL, created_at INTEGER NOT NULL, payload TEXT NOT NULL)");
        database.execSQL("CREATE TABLE install_attempts (attempt_id TEXT PRIMARY KEY NOT NULL, started_at INTEGER NOT NULL, payload TEXT NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Any version change throws instead of migrating, so opening the database at a different
        // version fails and no table is altered here.
        throw new SQLiteException("No migration available from " + i + " to " + i2 + "; data preserved");
    }

    public StoreDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
