/*
 * Base for property references. f resolves b once and caches the result in c_2.d, and equals and
 * toString build on that. Equality with another p_2 needs the same owner container, name,
 * signature and receiver. Any other f8.d_2 is compared against the resolved form instead.
 */
package z7;

import app.background.TextUtils2;

public abstract class p_2 extends c_2 implements f8.d_2 {
    public final boolean j;

    public p_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        // Always false, so f never returns early and always goes through the cache.
        this.j = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof p_2) {
                c_2 other = (p_2) obj;
                if (d().equals(other.d()) && this.g.equals(other.g) && this.h.equals(other.h) && k_2.a(this.e, other.e)) {
                    return true;
                }
            } else if (obj instanceof f8.d_2) {
                // Lets a resolved reflection object match this reference by delegating to its
                // equals.
                return obj.equals(f());
            }
            return false;
        }
        return true;
    }

    public final f8.a_2 f() {
        if (this.j) {
            return this;
        }
        f8.a_2 reflected = this.d;
        if (reflected == null) {
            // b runs only while the cache is null; a non-null result is reused by every later
            // call.
            reflected = b();
            this.d = reflected;
        }
        return reflected;
    }

    @Override
    public final int hashCode() {
        int result = TextUtils2.hashWithString(d().hashCode() * 31, 31, this.g);
        return this.h.hashCode() + result;
    }

    @Override
    public final String toString() {
        f8.a_2 reflected = f();
        if (reflected != this) {
            return reflected.toString();
        }
        // Reached only when the resolved form is this object itself.
        return TextUtils2.appendAndBuild(new StringBuilder("property "), this.g, " (Kotlin reflection is not available)");
    }
}
