/*
 * Provides System.currentTimeMillis as a shared INSTANCE implementing Function0; each call to invoke reads
 * the clock anew and returns the milliseconds boxed as a Long.
 */
package app.coroutines;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisSource extends FunctionReferenceImpl implements Function0 {

    public static final CurrentTimeMillisSource INSTANCE = new CurrentTimeMillisSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisSource(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
