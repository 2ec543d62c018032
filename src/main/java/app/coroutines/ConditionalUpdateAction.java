/*
 * Two guarded read-modify-write steps on a stored install attempt, run against the database passed
 * to j. Both look up the attempt whose attemptId matches targetId and act only if it is in
 * progress and its launchToken matches unitName. Kind 0 goes ahead only when confirmed is false
 * and the other kind only when it is true. When they go ahead, they write a copy through
 * insertAttempt and return TRUE; otherwise they return FALSE without writing.
 */
package app.coroutines;

import android.database.sqlite.SQLiteDatabase;
import app.store.model.InstallAttempt;
import java.util.ListIterator;
import l7.b_2;
import y7.c_2;
import z7.k_2;

public final class ConditionalUpdateAction implements c_2 {
    /**
     * Selects the branch in j: 0 runs the first, and any other value runs the second.
     */
    public final int classNode;
    public final TaskStore store;
    public final String unitName;
    public final String targetId;

    public ConditionalUpdateAction(TaskStore taskStore, String str, String str2, int i) {
        this.classNode = i;
        this.store = taskStore;
        this.unitName = str;
        this.targetId = str2;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.classNode) {
            case 0:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                k_2.e(sQLiteDatabase, "database");
                b_2 attempts = this.store.readAttempts(sQLiteDatabase);
                ListIterator it = attempts.listIterator(0);
                // Linear search that reuses obj for the result; obj ends up null when no attempt
                // matches.
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (k_2.a(((InstallAttempt) obj).attemptId, this.targetId)) {
                        break;
                    }
                }
                InstallAttempt installAttempt = (InstallAttempt) obj;
                if (installAttempt == null || !installAttempt.isInProgress() || !k_2.a(installAttempt.launchToken, this.unitName) || installAttempt.confirmed) {
                    return Boolean.FALSE;
                }
                // Reached only when confirmed was false; the copy is built with true as the third
                // argument to InstallAttempt.copy.
                this.store.insertAttempt(sQLiteDatabase, InstallAttempt.copy(installAttempt, null, null, true, null, 479));
                return Boolean.TRUE;
            default:
                SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) obj;
                k_2.e(sQLiteDatabase2, "database");
                b_2 attempts2 = this.store.readAttempts(sQLiteDatabase2);
                ListIterator it2 = attempts2.listIterator(0);
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    if (k_2.a(((InstallAttempt) obj).attemptId, this.targetId)) {
                        break;
                    }
                }
                InstallAttempt installAttempt2 = (InstallAttempt) obj;
                // Mirrors the first branch with the confirmed test inverted; the copy passes false
                // as its third argument.
                if (installAttempt2 == null || !installAttempt2.isInProgress() || !k_2.a(installAttempt2.launchToken, this.unitName) || !installAttempt2.confirmed) {
                    return Boolean.FALSE;
                }
                this.store.insertAttempt(sQLiteDatabase2, InstallAttempt.copy(installAttempt2, null, null, false, null, 479));
                return Boolean.TRUE;
        }
    }
}
