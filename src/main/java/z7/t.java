/*
 * Mutable long holder whose toString prints just the number.
 */
package z7;

import java.io.Serializable;

public final class t implements Serializable {
    public long d;

    @Override
    public final String toString() {
        return String.valueOf(this.d);
    }
}
