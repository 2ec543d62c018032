/*
 * Base for callable references that keeps a receiver, owner, name, signature and top-level flag.
 * It also holds a transient cache d for the reflected form that subclasses obtain from b.
 */
package z7;

import java.io.Serializable;

public abstract class c_2 implements f8.a_2, Serializable {
    /**
     * Transient, so Java serialization leaves it out and subclasses refill it when they find it
     * null.
     */
    public transient f8.a_2 d;
    public final Object e;
    public final Class f;
    public final String g;
    public final String h;
    public final boolean i;

    public c_2(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.e = receiver;
        this.f = owner;
        this.g = name;
        this.h = signature;
        this.i = isTopLevel;
    }

    /**
     * Top-level references wrap the owner in a new o_2; the others ask v_2.a for the owner's
     * container.
     */
    public final d_2 d() {
        boolean isTopLevel = this.i;
        Class owner = this.f;
        if (isTopLevel) {
            v_2.a.getClass();
            return new o_2(owner);
        }
        return v_2.a(owner);
    }

    public abstract f8.a_2 b();
}
