/*
 * Combines two suspendable tasks in one class, chosen by kind. Kind 0 works on an a4.c_2
 * preferences object: if the stored schema version is 1 or absent, it writes enabled under
 * WIFI_ONLY_KEY and sets the version to 1, and otherwise it fails. Kind 1 holds a Context and
 * passes RescheduleReceiver and a Boolean argument to q5.g_2.a. b copies the instance with its
 * argument put in place, and g builds that copy and runs q on it.
 */
package app.coroutines;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import java.io.IOException;

public final class ReschedulePreferenceMigration extends p7.i_2 implements y7.e_2 {

    public final int kind;

    /**
     * Holds the preferences object for kind 0 and the Context for kind 1.
     */
    public Object target;

    public boolean enabled;

    public ReschedulePreferenceMigration(Context context, n7.c_2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.target = context;
    }

    public ReschedulePreferenceMigration(boolean enabled, n7.c_2 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.enabled = enabled;
    }

    @Override
    public final n7.c_2 b(Object obj, n7.c_2 continuation) {
        switch (this.kind) {
            case 0:
                // Kind 0 keeps enabled from the constructor and takes the preferences as the
                // argument; kind 1 keeps the Context and takes enabled from the Boolean argument.
                ReschedulePreferenceMigration migration = new ReschedulePreferenceMigration(this.enabled, continuation);
                migration.target = obj;
                return migration;
            default:
                ReschedulePreferenceMigration task = new ReschedulePreferenceMigration((Context) this.target, continuation);
                task.enabled = ((Boolean) obj).booleanValue();
                return task;
        }
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 returns whatever q returns, while kind 1 always returns the unit value
                // j7.s_2.a after running q.
                return ((ReschedulePreferenceMigration) b((a4.c_2) obj, (n7.c_2) obj2)).q(j7.s_2.a);
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ReschedulePreferenceMigration task = (ReschedulePreferenceMigration) b(Boolean.valueOf(booleanValue), (n7.c_2) obj2);
                j7.s_2 unit = j7.s_2.a;
                task.q(unit);
                return unit;
        }
    }

    @Override
    public final Object q(Object obj) {
        switch (this.kind) {
            case 0:
                a4.c_2 preferences = (a4.c_2) this.target;
                i9.c_2.L(obj);
                a4.f_2 versionKey = StoreApiService.SCHEMA_VERSION_KEY;
                Integer num = (Integer) preferences.c(versionKey);
                // A missing version counts as 1; e.g. a stored 2 skips both writes and throws.
                if ((num != null ? num.intValue() : 1) == 1) {
                    preferences.d(StoreApiService.WIFI_ONLY_KEY, Boolean.valueOf(this.enabled));
                    preferences.d(versionKey, new Integer(1));
                    return j7.s_2.a;
                }
                // sneakyThrow always throws the IOException itself, unwrapped, so the outer throw
                // is never reached.
                throw sneakyThrow(new IOException("Unsupported preferences schema"));
            default:
                i9.c_2.L(obj);
                boolean enabled = this.enabled;
                q5.g_2.a((Context) this.target, RescheduleReceiver.class, enabled);
                return j7.s_2.a;
        }
    }

    // Throws a checked exception from a method that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
