/*
 * Static arithmetic on raw long durations whose low bit is a tag. Under tag 0 the upper bits hold
 * nanoseconds. Under tag 1, as the code treats them, they hold milliseconds. Results that don't
 * fit the nanosecond range are moved to the millisecond form through b8.a_2.o.
 */
package app.duration;

import i5.w_2;

import p5.f_2;

public abstract class Duration implements Comparable {
    public static final f_2 digitCache;
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        digitCache = new f_2(16);
        INFINITE = b8.a_2.o(4611686018427387903L);
        NEG_INFINITE = b8.a_2.o(-4611686018427387903L);
    }

    /**
     * Adds nanoseconds to milliseconds by splitting otherNanos into whole milliseconds plus a
     * remainder. If the millisecond total is in range, the total is rebuilt in nanoseconds with
     * tag 0; otherwise it is passed on in milliseconds.
     */
    public static final long plusSlowPath(long thisMillis, long otherNanos) {
        long l = 1000000;
        long otherMillis = otherNanos / l;
        long totalMillis = b8.a_2.j(thisMillis, otherMillis);
        if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
            int i = DurationDefaults.unit;
            return (totalMillis * l + (otherNanos - (otherMillis * l)) << 1) + 0;
        }
        return b8.a_2.o(totalMillis);
    }

    /**
     * Equal tags add payloads directly. For example, 6 and 10, both tag 0, give 3+5=8, which is
     * returned as 16.
     */
    public static final long plusRaw(long left, long right) {
        if ((((int) left) & 1) == (((int) right) & 1)) {
            if ((((int) left) & 1) == 0) {
                long result = (left >> 1) + (right >> 1);
                if (-4611686018426999999L <= result && result < 4611686018427000000L) {
                    int i = DurationDefaults.unit;
                    return (result << 1) + 0;
                }
                return b8.a_2.o(result / 1000000);
            }
            long leftMillis = left >> 1;
            long rightMillis = right >> 1;
            long result2 = b8.a_2.j(leftMillis, rightMillis);
            if (result2 == 4611686018427387903L || result2 == -4611686018427387903L) {
                return b8.a_2.o(result2);
            }
            if (result2 == 9223372036854759646L) {
                throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
            }
            if (-4611686018426L <= result2 && result2 < 4611686018427L) {
                int i2 = DurationDefaults.unit;
                return (result2 * 1000000 << 1) + 0;
            }
            return b8.a_2.o(w_2.q(result2, -4611686018427387903L, 4611686018427387903L));
        }
        // Mixed tags: the tag-1 operand always goes first, as milliseconds, and the other as
        // nanoseconds.
        if ((((int) left) & 1) == 1) {
            return plusSlowPath(left >> 1, right >> 1);
        }
        return plusSlowPath(right >> 1, left >> 1);
    }

    /**
     * Negates the payload and keeps the tag bit; for example, 11 (payload 5, tag 1) becomes -9
     * (payload -5, tag 1).
     */
    public static final long unaryMinusRaw(long j) {
        int i = DurationDefaults.unit;
        return (-(j >> 1) << 1) + (((int) j) & 1);
    }
}
