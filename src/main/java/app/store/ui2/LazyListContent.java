/*
 * Composes the inner layout of one text field. It builds a modifier chain from the field's minimum
 * width, its line limits, a scroll modifier and the caller's four modifiers, then hands that chain
 * and an InnerContent to i9.c_2.f. The scroll modifier is chosen by the position's orientation and
 * follows the selection end that moved. ScrollerPosition.previousSelection carries that state from
 * one pass to the next, so every pass reads and then overwrites it. When the test on the bits of
 * changed fails, nothing is built and composer.R runs.
 */
package app.store.ui2;

public final class LazyListContent implements y7.e_2 {
    public final FieldState state;
    public final u2.n0_2 textStyle;
    /**
     * Checked by TextFieldHelpers.validateLineCounts before use. The pair minLines 1 and maxLines
     * Integer.MAX_VALUE adds no LineLimitModifier.
     */
    public final int minLines;
    public final int maxLines;
    public final ScrollerPosition position;
    public final z2.u_2 fieldValue;
    public final b9.a_2 transformation;
    /**
     * Chained in the order first, second, then TextSizeModifier, then third and fourth, after the
     * scroll modifier. Reordering them changes the chain passed to b0.d_2.a.
     */
    public final k1.o_2 firstModifier;
    public final k1.o_2 secondModifier;
    public final k1.o_2 thirdModifier;
    public final k1.o_2 fourthModifier;
    public final b0.c_2 attachment;
    public final p0.z0_2 manager;
    public final boolean enabled;
    public final y7.c_2 listener;
    public final z2.o_2 options;
    public final g3.c_2 density;

    public LazyListContent(FieldState state, u2.n0_2 textStyle, int minLines, int maxLines, ScrollerPosition position,
            z2.u_2 fieldValue, b9.a_2 transformation, k1.o_2 firstModifier, k1.o_2 secondModifier,
            k1.o_2 thirdModifier, k1.o_2 fourthModifier, b0.c_2 attachment, p0.z0_2 manager, boolean enabled,
            y7.c_2 listener, z2.o_2 options, g3.c_2 density) {
        this.state = state;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.position = position;
        this.fieldValue = fieldValue;
        this.transformation = transformation;
        this.firstModifier = firstModifier;
        this.secondModifier = secondModifier;
        this.thirdModifier = thirdModifier;
        this.fourthModifier = fourthModifier;
        this.attachment = attachment;
        this.manager = manager;
        this.enabled = enabled;
        this.listener = listener;
        this.options = options;
        this.density = density;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        z2.u_2 fieldValue = this.fieldValue;
        // Holds both selection ends in one long, read below as the high 32 bits and the low 32
        // bits.
        long selection = fieldValue.b;
        u0.e0_2 composer = (u0.e0_2) p1;
        int changed = (Integer) p2;
        if (composer.O(changed & 1, (changed & 3) != 2)) {
            FieldState state = this.state;
            float minWidth = ((g3.f_2) state.minWidthState.getValue()).d;
            k1.o_2 modifier = w.n1_2.c(k1.l_2.b, minWidth, 0.0F, 2);
            int minLines = this.minLines;
            int maxLines = this.maxLines;
            TextFieldHelpers.validateLineCounts(minLines, maxLines);
            u2.n0_2 textStyle = this.textStyle;
            // Only a non-default pair adds the limit. For example, minLines 1 with maxLines 3 adds
            // it, while 1 with Integer.MAX_VALUE leaves the modifier as it was.
            if (minLines != 1 || maxLines != Integer.MAX_VALUE) {
                modifier = modifier.d(new LineLimitModifier(textStyle, minLines, maxLines));
            }
            boolean stateChanged = composer.h(state);
            Object layoutProvider = composer.L();
            // A new a4.e_2 provider is stored only when state changed or L returned the u0.j_2.a
            // marker.
            if (stateChanged || layoutProvider == u0.j_2.a) {
                layoutProvider = new a4.e_2(6, state);
                composer.g0(layoutProvider);
            }
            y7.a_2 layoutResult = (y7.a_2) layoutProvider;
            ScrollerPosition position = this.position;
            s.f1_2 orientation = (s.f1_2) position.orientationState.getValue();
            int ignored = u2.m0_2.c;
            // Follow the selection bound that moved since the previous composition.
            int cursor = (int) (selection >> 32);
            long previous = position.previousSelection;
            // Example: previous ends (2,5) and current ends (2,7) have equal high halves and
            // different low halves, so cursor becomes 7. If both halves match,
            // u2.m0_2.f(selection) supplies the value.
            if (cursor == (int) (previous >> 32)) {
                cursor = (int) (selection & 0xffffffffL);
                if (cursor == (int) (previous & 0xffffffffL)) {
                    cursor = u2.m0_2.f(selection);
                }
            }
            // Written only after the comparison, so the next pass compares against this selection.
            position.previousSelection = selection;
            u2.g_2 text = fieldValue.a;
            z2.a0_2 transformed = TextFieldHelpers.transform(transformation, text);
            int ordinal = orientation.ordinal();
            k1.o_2 scrollModifier;
            // Ordinal 0 selects VerticalScrollModifier and 1 selects HorizontalScrollModifier. Any
            // other ordinal throws a5.c_2.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new a5.c_2();
                }
                scrollModifier = new HorizontalScrollModifier(position, cursor, transformed, layoutResult);
            } else {
                scrollModifier = new VerticalScrollModifier(position, cursor, transformed, layoutResult);
            }
            k1.o_2 fullModifier = b0.d_2.a(o1.g_2.b(modifier).d(scrollModifier).d(firstModifier).d(secondModifier)
                    .d(new TextSizeModifier(textStyle)).d(thirdModifier).d(fourthModifier), attachment);
            // maxLines reaches InnerContent as well as the line limit check above.
            InnerContent content = new InnerContent(manager, state, enabled, listener, fieldValue, options, density, maxLines);
            i9.c_2.f(fullModifier, e1.m_2.d(1412697320, content, composer), composer, 48);
        } else {
            composer.R();
        }
        return j7.s_2.a;
    }
}
