/*
 * Property reference with receiver b_2.d, owner r2.v_2 and flags 1, which makes it top-level. b
 * returns the object itself, so p_2.f returns this and h throws j8.w_2 on every call. As a result,
 * j never reaches its throw null.
 */
package z7;

public final class m_2 extends n_2 implements f8.d_2, y7.c_2 {
    public m_2(String name, String signature) {
        super(b_2.d, r2.v_2.class, name, signature, 1);
    }

    @Override
    public final f8.a_2 b() {
        v_2.a.getClass();
        return this;
    }

    public final void h() {
        if (this.j) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        f8.a_2 reflected = f();
        if (reflected == this) {
            throw new j8.w_2("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((m_2) (f8.d_2) reflected).h();
    }

    @Override
    public final Object j(Object obj) {
        h();
        throw null;
    }
}
