/*
 * Wraps System.currentTimeMillis as a shared no-argument function object; TaskStore uses INSTANCE
 * as its clock, and each call to a returns the current time boxed as a Long.
 */
package app.coroutines;

public final class CurrentTimeMillisAction extends z7.h_2 implements y7.a_2 {

    public static final CurrentTimeMillisAction INSTANCE = new CurrentTimeMillisAction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisAction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
