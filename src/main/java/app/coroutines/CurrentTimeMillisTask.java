/*
 * Another shared wrapper around System.currentTimeMillis; INSTANCE is a no-argument function whose
 * invoke call returns the current milliseconds as a Long.
 */
package app.coroutines;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisTask extends FunctionReferenceImpl implements Function0 {

    public static final CurrentTimeMillisTask INSTANCE = new CurrentTimeMillisTask(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisTask(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
