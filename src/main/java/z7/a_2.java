/*
 * Base for function-like references that store a receiver, owner class, name, signature, arity and
 * flags. Instances compare and hash by all of these and print through w_2.a, and no field changes
 * after construction.
 */
package z7;

import app.background.TextUtils2;
import java.io.Serializable;

public abstract class a_2 implements g_2, Serializable {
    public final Object d;
    public final Class e;
    public final String f;
    public final String g;
    public final boolean h;
    public final int i;
    public final int j;

    public a_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        this.d = receiver;
        this.e = owner;
        this.f = name;
        this.g = signature;
        // Always false here, yet it still takes part in equals and hashCode.
        this.h = false;
        this.i = arity;
        // Drops bit 0 of flags; for example, flags 5 stores 2.
        this.j = flags >> 1;
    }

    @Override
    public final int c() {
        return this.i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof a_2) {
                a_2 other = (a_2) obj;
                // Receiver, owner, name and signature are compared by calling equals on this
                // side's values, so all four need to be non-null.
                if (this.h == other.h && this.i == other.i && this.j == other.j && this.d.equals(other.d) && this.e.equals(other.e) && this.f.equals(other.f) && this.g.equals(other.g)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.d.hashCode() * 31;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((TextUtils2.hashWithString(TextUtils2.hashWithString((this.e.hashCode() + result) * 31, 31, this.f), 31, this.g) + (this.h ? 1231 : 1237)) * 31 + this.i) * 31 + this.j;
    }

    @Override
    public final String toString() {
        v_2.a.getClass();
        return w_2.a(this);
    }
}
