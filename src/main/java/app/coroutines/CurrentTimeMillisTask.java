/*
 * Another shared wrapper around System.currentTimeMillis; INSTANCE is a no-argument function whose
 * a call returns the current milliseconds as a Long.
 */
package app.coroutines;

public final class CurrentTimeMillisTask extends z7.h_2 implements y7.a_2 {

    public static final CurrentTimeMillisTask INSTANCE = new CurrentTimeMillisTask(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisTask(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
