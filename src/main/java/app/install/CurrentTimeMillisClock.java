/*
 * Zero-argument function object bound to System.currentTimeMillis, shared through one static
 * instance.
 */
package app.install;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisClock extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeMillisClock CURRENT_TIME_MILLIS = new CurrentTimeMillisClock(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    /**
     * The arguments pass straight to the superclass, and invoke does not read them.
     */
    public CurrentTimeMillisClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override public final Object invoke() {
        // The milliseconds value is returned boxed as a Long.
        return System.currentTimeMillis();
    }
}
