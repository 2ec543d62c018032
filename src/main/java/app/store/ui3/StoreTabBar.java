/*
 * Draws the store's tab bar: a padded full-width row with one selectable rounded Surface per
 * StoreTab entry, highlighted when that entry equals selectedTab. Each tab's label and icon
 * resources are picked by ordinal, and StoreSectionTitle supplies the surface's content. A
 * remembered StoreTabClickAction reports clicks through onTabSelected. Each tab has weight 1, so
 * the tabs split the row width equally. The other variant delegates to ResultUtils.TabBar with the
 * same two values.
 */
package app.store.ui3;

import com.jaltaza.wappstore.android.R;

import app.dispatch.SemanticsLambda;
import app.startup.NoBranchException;
import app.store.StoreTab;
import app.store.util.StoreUtilsKt;
import app.theme.StoreColors;

import app.tls.ResultUtils;

import errors.Preconditions;

import functions.Action0;
import functions.ComposeLambda2;
import functions.Function1;

import lambdas.ComposableLambdas;

import lang.Unit;

import layout.Arrangements;
import layout.LayoutWeightElement;
import layout.Layouts;
import layout.RowMeasurePolicy;
import layout.Rows;
import layout.Sizes;

import material.Surfaces;

import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetters;

import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.EmptyValue;
import runtime.Updater;

import selection.Selectables;

import semantics.Role;
import semantics.SemanticsModifiers;

import shapes.RoundedCorners;

import ui.Alignments;
import ui.ComposedModifiers;
import ui.Modifier;

public final class StoreTabBar implements ComposeLambda2 {
    public final StoreTab selectedTab;
    public final Function1 onTabSelected;
    /**
     * 0 comes from the two-argument constructor and runs the inline row; 1 comes from the
     * three-argument constructor and delegates to ResultUtils.TabBar.
     */
    public final int variant;

    public StoreTabBar(StoreTab selectedTab, Function1 onTabSelected) {
        this.variant = 0;
        this.selectedTab = selectedTab;
        this.onTabSelected = onTabSelected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Semantics built from SemanticsLambda(3) are attached to the row itself,
                        // and the row spaces its tabs 12 apart.
                        Modifier rowModifier = SemanticsModifiers.semantics(Layouts.padding(Sizes.FILL_MAX_WIDTH, 24, 14), false,
                                new SemanticsLambda(3));
                        RowMeasurePolicy measurePolicy = Rows.measurePolicy(Arrangements.spacedBy(12), Alignments.TOP, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap locals = composer.currentLocals();
                        Modifier modifier = ComposedModifiers.materialize(rowModifier, composer);
                        NodeCompanion.INSTANCE.getClass();
                        NodeFactory factory = NodeSetters.CONSTRUCTOR;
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
                        // All tabs are composed inside one replace group, so each remembered click
                        // action is matched to a tab by its position in StoreTab.ENTRIES.
                        composer.startReplaceGroup(1283993577);
                        for (StoreTab tab : (Iterable<StoreTab>) StoreTab.ENTRIES) {
                            boolean selected = this.selectedTab == tab;
                            int labelRes;
                            // Only ordinals 0 to 2 map to resources, and any other ordinal throws
                            // NoBranchException. A new StoreTab entry therefore needs a case in
                            // both switches.
                            switch (tab.ordinal()) {
                                case 0:
                                    labelRes = R.string.store_home;
                                    break;
                                case 1:
                                    labelRes = R.string.store_updates;
                                    break;
                                case 2:
                                    labelRes = R.string.store_settings;
                                    break;
                                default:
                                    throw new NoBranchException();
                            }

                            String label = StoreUtilsKt.stringResource(labelRes, composer);
                            int iconRes;
                            switch (tab.ordinal()) {
                                case 0:
                                    iconRes = R.drawable.ic_store_home;
                                    break;
                                case 1:
                                    iconRes = R.drawable.ic_store_download;
                                    break;
                                case 2:
                                    iconRes = R.drawable.ic_store_settings;
                                    break;
                                default:
                                    throw new NoBranchException();
                            }

                            if (!(1.0F > 0.0F)) {
                                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                            }

                            // Weight 1 on every tab makes three tabs each take a third of the row
                            // after spacing.
                            Modifier weightModifier = Sizes.sizeIn(new LayoutWeightElement(1.0F, true), Float.NaN, 58);
                            Role role = new Role(4);
                            boolean selectedChanged = composer.changed(selected);
                            Function1 onTabSelected = this.onTabSelected;
                            // The click action is rebuilt when selected, the callback or the tab's
                            // ordinal changed, or when nothing is remembered yet. Using | rather
                            // than || makes all three changed() calls run every time.
                            boolean invalid = selectedChanged | composer.changed(onTabSelected) | composer.changed(tab.ordinal());
                            Object remembered = composer.rememberedValue();
                            if (invalid || remembered == EmptyValue.INSTANCE) {
                                remembered = new StoreTabClickAction(selected, onTabSelected, tab);
                                composer.updateRememberedValue(remembered);
                            }

                            // Passes the selected state, the role and the remembered click action
                            // to the weighted modifier.
                            Modifier clickModifier = Selectables.selectable(weightModifier, selected, role, (Action0) remembered);
                            // Selected tabs use the PRIMARY container and others LIGHT.
                            // StoreSectionTitle picks its icon and text colours from the same
                            // flag.
                            long containerColor = selected ? StoreColors.PRIMARY : StoreColors.LIGHT;
                            Surfaces.Surface(clickModifier, RoundedCorners.shape(20), containerColor, 0L, 0.0F,
                                    ComposableLambdas.remember(1915155475, new StoreSectionTitle(iconRes, label, selected), composer),
                                    composer, 12582912, 120);
                        }

                        // end(false) closes the loop's replace group, then end(true) closes the
                        // row node.
                        composer.end(false);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = Updater.updateChangedFlags(1);
                    ResultUtils.TabBar(selectedTab, onTabSelected, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets variant to 1; otherwise it stores the same fields as the two-argument constructor and
     * does not keep flags.
     */
    public StoreTabBar(StoreTab selectedTab, Function1 onTabSelected, int flags) {
        this.variant = 1;
        this.selectedTab = selectedTab;
        this.onTabSelected = onTabSelected;
    }
}
