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
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionalUpdateAction implements Function1 {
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
    public final Object invoke(Object obj) {
        switch (this.classNode) {
            case 0:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                Intrinsics.checkNotNullParameter(sQLiteDatabase, "database");
                List attempts = this.store.readAttempts(sQLiteDatabase);
                ListIterator it = attempts.listIterator(0);
                // Linear search that reuses obj for the result; obj ends up null when no attempt
                // matches.
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (Intrinsics.areEqual(((InstallAttempt) obj).attemptId, this.targetId)) {
                        break;
                    }
                }
                InstallAttempt installAttempt = (InstallAttempt) obj;
                if (installAttempt == null || !installAttempt.isInProgress() || !Intrinsics.areEqual(installAttempt.launchToken, this.unitName) || installAttempt.isLaunchConsumed) {
                    return Boolean.FALSE;
                }
                // Reached only when confirmed was false; the copy is built with true as the third
                // argument to InstallAttempt.copy.
                this.store.insertAttempt(sQLiteDatabase, InstallAttempt.copy$default(installAttempt, null, null, true, null, 479));
                return Boolean.TRUE;
            default:
                SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) obj;
                Intrinsics.checkNotNullParameter(sQLiteDatabase2, "database");
                List attempts2 = this.store.readAttempts(sQLiteDatabase2);
                ListIterator it2 = attempts2.listIterator(0);
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    if (Intrinsics.areEqual(((InstallAttempt) obj).attemptId, this.targetId)) {
                        break;
                    }
                }
                InstallAttempt installAttempt2 = (InstallAttempt) obj;
                // Mirrors the first branch with the confirmed test inverted; the copy passes false
                // as its third argument.
                if (installAttempt2 == null || !installAttempt2.isInProgress() || !Intrinsics.areEqual(installAttempt2.launchToken, this.unitName) || !installAttempt2.isLaunchConsumed) {
                    return Boolean.FALSE;
                }
                this.store.insertAttempt(sQLiteDatabase2, InstallAttempt.copy$default(installAttempt2, null, null, false, null, 479));
                return Boolean.TRUE;
        }
    }
}
