/*
 * Provides System.currentTimeMillis as a shared INSTANCE implementing y7.a_2; each call to a reads
 * the clock anew and returns the milliseconds boxed as a Long.
 */
package app.coroutines;

public final class CurrentTimeMillisSource extends z7.h_2 implements y7.a_2 {

    public static final CurrentTimeMillisSource INSTANCE = new CurrentTimeMillisSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisSource(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
