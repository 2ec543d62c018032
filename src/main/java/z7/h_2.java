/*
 * Function reference built on c_2 that adds an arity. b returns the object itself, so the cache d
 * always ends up pointing here. toString therefore prints a fixed description naming the function,
 * or a constructor when the name is <init>. Equality with another h_2 needs the same name,
 * signature, receiver and owner container from d().
 */
package z7;

import app.background.TextUtils2;

public class h_2 extends c_2 implements g_2, f8.a_2, j7.c_2 {
    public final int j;

    /**
     * Supplies b_2.d as the receiver and 0 for the trailing argument.
     */
    public h_2(int arity, Class owner, String name, String signature, int flags) {
        this(arity, b_2.d, owner, name, signature, flags, 0);
    }

    @Override
    public final f8.a_2 b() {
        v_2.a.getClass();
        return this;
    }

    @Override
    public final int c() {
        return this.j;
    }

    @Override
    public final boolean equals(Object obj) {
        f8.a_2 reflected = this;
        if (obj != this) {
            if (obj instanceof h_2) {
                c_2 other = (h_2) obj;
                if (this.g.equals(other.g) && this.h.equals(other.h) && k_2.a(this.e, other.e) && d().equals(other.d())) {
                    return true;
                }
            } else if (obj instanceof f8.a_2) {
                f8.a_2 cached = this.d;
                if (cached == null) {
                    b();
                    this.d = this;
                } else {
                    reflected = cached;
                }
                return obj.equals(reflected);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        d();
        int result = TextUtils2.hashWithString(d().hashCode() * 31, 31, this.g);
        return this.h.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The first call fills d with this via b, so every later call takes the same path and
        // reaches the name check.
        f8.a_2 reflected = this.d;
        if (reflected == null) {
            b();
            this.d = this;
            reflected = this;
        }
        if (reflected != this) {
            return reflected.toString();
        }
        String name = this.g;
        if ("<init>".equals(name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return TextUtils2.concat("function ", name, " (Kotlin reflection is not available)");
    }

    /**
     * Bit 0 of flags sets isTopLevel; for example, flags 3 gives true and 2 gives false.
     */
    public h_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int reserved) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.j = arity;
    }
}
