/*
 * Renders a title and description pair in one of four ways chosen by kind. Kinds 0 and 2 build a
 * row node directly and emit both strings as text. Kind 1 delegates to renderInfoRow, and other
 * kinds show the pair in an EmptyState. For the row kinds the order is fixed: Z() opens the node,
 * it is created or reused, its values are set, the two texts become its children and p(true)
 * closes it.
 */
package app.store.ui4;

import app.ui.components.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.c3_2;
import r0.d3_2;
import r0.y2_2;

import u0.e0_2;
import u0.h1_2;

import w.n1_2;

public final class StoreHeaderContent implements Function2 {
    public final int kind;
    public final String title;
    public final String description;

    public StoreHeaderContent(int i, int i2, String str, String str2) {
        this.kind = i2;
        this.title = str;
        this.description = str2;
    }

    public StoreHeaderContent(int i, String str, String str2) {
        this.kind = i;
        this.title = str;
        this.description = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                e0_2 composer = (e0_2) obj;
                int intValue = (Integer) obj2;
                // With mask 3, a value of exactly 2 skips to R(). Values 0, 1 or 3 let the row be
                // built.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    k1.o_2 modifier = w.b_2.r(k1.l_2.b, 28);
                    w.u_2 rowMeasurePolicy = w.s_2.a(w.i_2.g(16), k1.b_2.o, composer, 6);
                    // The hash of composer.T is applied through the j2.f_2.g setter below, along
                    // with the measure policy, the current local scope and the modifier.
                    int hashCode = Long.hashCode(composer.T);
                    h1_2 currentCompositionLocalScope = composer.l();
                    k1.o_2 fillMaxWidth = k1.a_2.c(modifier, composer);
                    j2.g_2.a.getClass();
                    j2.e_2 nodeFactory = j2.f_2.b;
                    // Create the layout node on first composition, reuse it afterwards.
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    // Each u0.p_2.z call pairs one value with the j2.f_2 setter it is applied
                    // through. u0.p_2.v with j2.f_2.h runs between the hash and the modifier.
                    u0.p_2.z(rowMeasurePolicy, composer, j2.f_2.f);
                    u0.p_2.z(currentCompositionLocalScope, composer, j2.f_2.e);
                    u0.p_2.z(Integer.valueOf(hashCode), composer, j2.f_2.g);
                    u0.p_2.v(composer, j2.f_2.h);
                    u0.p_2.z(fillMaxWidth, composer, j2.f_2.d);
                    // Both texts take their style from the c3_2 read through composer.j(d3_2.a):
                    // field g for the title and field j for the description.
                    y2_2.b(this.title, null, 0L, 0L, y2.j_2.i, 0L, null, 0L, 0, false, 0, 0, ((c3_2) composer.j(d3_2.a)).g, composer, 1572864, 0, 131006);
                    y2_2.b(this.description, null, t6.c_2.e, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((c3_2) composer.j(d3_2.a)).j, composer, 0, 0, 131066);
                    // p(true) ends the node that Z() opened, so the two texts above become its
                    // children.
                    composer.p(true);
                } else {
                    composer.R();
                }
                return unit;
            case 1:
                e0_2 composer2 = (e0_2) obj;
                ((Number) obj2).intValue();
                // Kind 1 runs no change check of its own and passes both strings to renderInfoRow
                // with u0.p_2.A(1).
                StoreScreensKt.renderInfoRow(this.title, this.description, composer2, u0.p_2.A(1));
                return unit;
            case 2:
                e0_2 composer3 = (e0_2) obj;
                int intValue2 = (Integer) obj2;
                if (composer3.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    k1.o_2 modifier2 = w.b_2.r(n1_2.a, t6.e_2.d);
                    k1.e_2 alignment = k1.b_2.p;
                    w.q_2 defaultArrangement = w.i_2.a;
                    // Kind 2 repeats kind 0's node sequence, with these differences. The modifier
                    // is built on n1_2.a with t6.e_2.d, spacing is t6.e_2.b and alignment is
                    // k1.b_2.p. The description uses t6.c_2.f and no style from the c3_2.
                    w.u_2 rowMeasurePolicy2 = w.s_2.a(w.i_2.g(t6.e_2.b), alignment, composer3, 54);
                    int hashCode2 = Long.hashCode(composer3.T);
                    h1_2 currentCompositionLocalScope2 = composer3.l();
                    k1.o_2 fillMaxWidth2 = k1.a_2.c(modifier2, composer3);
                    j2.g_2.a.getClass();
                    j2.e_2 nodeFactory2 = j2.f_2.b;
                    composer3.Z();
                    if (composer3.S) {
                        composer3.k(nodeFactory2);
                    } else {
                        composer3.j0();
                    }
                    u0.p_2.z(rowMeasurePolicy2, composer3, j2.f_2.f);
                    u0.p_2.z(currentCompositionLocalScope2, composer3, j2.f_2.e);
                    u0.p_2.z(Integer.valueOf(hashCode2), composer3, j2.f_2.g);
                    u0.p_2.v(composer3, j2.f_2.h);
                    u0.p_2.z(fillMaxWidth2, composer3, j2.f_2.d);
                    y2_2.b(this.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((c3_2) composer3.j(d3_2.a)).g, composer3, 0, 0, 131070);
                    y2_2.b(this.description, null, t6.c_2.f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 384, 0, 262138);
                    // A group keyed -359079524 is opened and at once closed with p(false). Then
                    // p(true) closes the row node, so the open and close calls stay balanced.
                    composer3.W(-359079524);
                    composer3.p(false);
                    composer3.p(true);
                } else {
                    composer3.R();
                }
                return unit;
            default:
                e0_2 composer4 = (e0_2) obj;
                ((Number) obj2).intValue();
                // Every kind above 2 shows the two strings through EmptyState.
                ComponentsKt.EmptyState(this.title, this.description, composer4, u0.p_2.A(1));
                return unit;
        }
    }
}
