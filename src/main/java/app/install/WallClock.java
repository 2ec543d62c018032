/*
 * Zero-argument function that returns System.currentTimeMillis as a boxed Long, exposed as one
 * shared static instance.
 */
package app.install;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WallClock extends FunctionReferenceImpl implements Function0 {
    public static final WallClock CURRENT_TIME_MILLIS = new WallClock(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    /**
     * The metadata arguments go only to the superclass.
     */
    public WallClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override public final Object invoke() {
        return System.currentTimeMillis();
    }
}
