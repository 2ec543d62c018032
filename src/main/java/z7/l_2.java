/*
 * Base for lambdas that records an arity and prints itself through w_2.a, with the result passed
 * to k_2.d before it is returned.
 */
package z7;

import java.io.Serializable;

public abstract class l_2 implements g_2, Serializable {
    public final int d;

    public l_2(int arity) {
        this.d = arity;
    }

    @Override
    public final int c() {
        return this.d;
    }

    @Override
    public final String toString() {
        v_2.a.getClass();
        String rendered = w_2.a(this);
        k_2.d(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
