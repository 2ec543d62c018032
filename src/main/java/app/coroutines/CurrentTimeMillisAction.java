/*
 * Wraps System.currentTimeMillis as a shared no-argument function object; TaskStore uses INSTANCE
 * as its clock, and each call to a returns the current time boxed as a Long.
 */
package app.coroutines;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisAction extends FunctionReferenceImpl implements Function0 {

    public static final CurrentTimeMillisAction INSTANCE = new CurrentTimeMillisAction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisAction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
