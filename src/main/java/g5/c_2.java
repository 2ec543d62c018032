/*
 * Declares the single operation that turns a ContextWrapper and a g5.a_2 helper into an f5.a_2
 * value.
 */
package g5;

import android.content.ContextWrapper;

public interface c_2 {
    f5.a_2 a(ContextWrapper wrapper, a_2 densityCompatHelper);
}
