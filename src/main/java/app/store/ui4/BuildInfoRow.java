/*
 * Draws a titled block from a string resource and a nested action, with the kind fixed by the
 * constructor used. Kind 0 lays out a padded column with the title text above whatever action.g
 * draws. Kind 1 calls StoreScreensKt.renderSectionHeader with the same two values.
 */
package app.store.ui4;

import r0.c3_2;
import r0.d3_2;
import r0.y2_2;

import app.store.util.StoreUtilsKt;

import u0.e0_2;
import u0.h1_2;

public final class BuildInfoRow implements y7.e_2 {
    public final int kind;
    public final e1.g_2 action;
    public final int messageRes;

    /**
     * flags is ignored; this overload always gives kind 1, and the two-argument one at the end
     * gives kind 0.
     */
    public BuildInfoRow(int messageRes, int flags, e1.g_2 action) {
        this.kind = 1;
        this.messageRes = messageRes;
        this.action = action;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                e0_2 composer = (e0_2) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // Padded column with the title above the content
                    k1.o_2 padding = w.b_2.r(k1.l_2.b, 24);
                    w.u_2 columnPolicy = w.s_2.a(w.i_2.g(14), k1.b_2.o, composer, 6);
                    int columnHash = Long.hashCode(composer.T);
                    h1_2 columnLocals = composer.l();
                    k1.o_2 columnModifier = k1.a_2.c(padding, composer);
                    j2.g_2.a.getClass();
                    j2.e_2 nodeFactory = j2.f_2.b;
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    u0.p_2.z(columnPolicy, composer, j2.f_2.f);
                    u0.p_2.z(columnLocals, composer, j2.f_2.e);
                    u0.p_2.z(columnHash, composer, j2.f_2.g);
                    u0.p_2.v(composer, j2.f_2.h);
                    u0.p_2.z(columnModifier, composer, j2.f_2.d);
                    String stringResource = StoreUtilsKt.getStringResource(this.messageRes, composer);
                    // The title's style is the g field of the c3_2 value read through
                    // composer.j(d3_2.a).
                    y2_2.b(stringResource, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((c3_2) composer.j(d3_2.a)).g, composer, 0, 0, 131070);
                    // The action draws after the title in the same column, so it must run before
                    // the p(true) below closes that column.
                    this.action.g(composer, 0);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            default:
                ((Number) obj2).getClass();
                // u0.p_2.A(49) is passed instead of the incoming obj2, which is only checked to be
                // a non-null Number.
                StoreScreensKt.renderSectionHeader(this.messageRes, this.action, (e0_2) obj, u0.p_2.A(49));
                return j7.s_2.a;
        }
    }

    public BuildInfoRow(int messageRes, e1.g_2 action) {
        this.kind = 0;
        this.messageRes = messageRes;
        this.action = action;
    }
}
