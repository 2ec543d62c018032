/*
 * elapsedNanos gives System.nanoTime() minus the reading taken at class initialisation, so values
 * start near zero.
 */
package app.duration;

public abstract class MonotonicClock {
    public static final int kind;
    public static final long startNanos;

    static {
        kind = 0;
        startNanos = System.nanoTime();
    }

    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }
}
