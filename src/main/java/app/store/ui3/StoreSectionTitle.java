/*
 * Content of a single tab surface: a row padded by 8 holding a 24-size icon and the label text,
 * centred and spaced 10 apart. The selected flag switches the icon tint between ON_PRIMARY and
 * MUTED and the text colour between LIGHT and MUTED. This matches the PRIMARY or LIGHT container
 * that StoreTabBar draws behind it.
 */
package app.store.ui3;

import adapters.AlignmentAdapter;

import app.res.ResourceLookup;
import app.theme.StoreColors;

import font.FontWeight;

import functions.ComposeLambda2;

import graphics.Painter;

import lang.Unit;

import layout.Arrangements;
import layout.HorizontalArrangement;
import layout.Layouts;
import layout.RowMeasurePolicy;
import layout.Rows;
import layout.Sizes;
import layout.SpacedAligned;

import material.IconComponents;
import material.TextComponents;

import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetters;

import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.Updater;

import ui.Alignments;
import ui.ComposedModifiers;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierRoot;

public final class StoreSectionTitle implements ComposeLambda2 {
    /**
     * Holds a drawable id. StoreTabBar passes the tab icon here, and invoke loads it with
     * painterResource.
     */
    public final int titleRes;
    public final String text;
    public final boolean selected;

    public StoreSectionTitle(int titleRes, String text, boolean selected) {
        this.titleRes = titleRes;
        this.selected = selected;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The body is skipped only when shouldExecute says so; changed = 2 passes false as the
        // second argument, since (2 & 3) == 2.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ModifierRoot root = ModifierRoot.INSTANCE;
            Modifier paddedModifier = Layouts.padding(root, 8);
            HorizontalArrangement start = Arrangements.START;
            HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
            // The row's arrangement spaces children 10 apart and centres them horizontally, and
            // the vertical alignment centres them vertically.
            RowMeasurePolicy measurePolicy = Rows.measurePolicy(new SpacedAligned(10, new AlignmentAdapter(centerHorizontally)),
                    Alignments.CENTER_VERTICALLY, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            Modifier modifier = ComposedModifiers.materialize(paddedModifier, composer);
            NodeCompanion.INSTANCE.getClass();
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            // A new node is created while inserting and the existing node is reused otherwise. Its
            // properties are then set in a fixed order before the icon and text are composed as
            // children.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            Updater.set(measurePolicy, composer, NodeSetters.SET_MEASURE_POLICY);
            Updater.set(locals, composer, NodeSetters.SET_LOCALS);
            Updater.set(keyHash, composer, NodeSetters.SET_KEY_HASH);
            Updater.init(composer, NodeSetters.INIT);
            Updater.set(modifier, composer, NodeSetters.SET_MODIFIER);
            Painter icon = ResourceLookup.painterResource(titleRes, composer);
            Modifier iconModifier = Sizes.size(root, 24);
            boolean selected = this.selected;
            IconComponents.Icon(icon, null, iconModifier, selected ? StoreColors.ON_PRIMARY : StoreColors.MUTED, composer, 440);
            FontWeight weight = FontWeight.SEMI_BOLD;
            long textColor = selected ? StoreColors.LIGHT : StoreColors.MUTED;
            TextComponents.Text(text, null, textColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
            // Closes the row node opened above. Leaving it out would leave the composer's group
            // stack unbalanced.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
