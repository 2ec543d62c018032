/*
 * Width-responsive content for a BoxWithConstraints, built from one StoreCardModel and its
 * StoreCardActions. Variant 0 lays the content out in a FlowRow of StoreTagRow items, allowing one
 * item per row below a max width of 480 and unlimited items otherwise. Any other variant places
 * CardControls beside a fixed 366 by 196 image at 800 or wider, and stacks them above a full-width
 * image 180 high when narrower. Each branch first folds the scope's change state into changed, and
 * closes every node with end(true) before ending its enclosing replace group.
 */
package app.store.ui3;

import app.cards.CardsKt;
import app.media.RequestMapper;
import app.store.StoreCardModel;

import errors.Preconditions;

import functions.ComposeLambda3;

import z7.KotlinIntrinsics;

import lambdas.ComposableLambdas;

import lang.Unit;

import layout.Arrangements;
import layout.ColumnMeasurePolicy;
import layout.Columns;
import layout.ConstraintsScope;
import layout.FillElement;
import layout.LayoutWeightElement;
import layout.Layouts;
import layout.RowMeasurePolicy;
import layout.Rows;
import layout.Sizes;
import layout.SpacedAligned;

import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetters;
import node.UiApplier;

import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.Updater;

import ui.Alignments;
import ui.ComposedModifiers;
import ui.Modifier;
import ui.ModifierRoot;

import units.Dps;

public final class StoreBoxLayout implements ComposeLambda3 {
    public final StoreCardModel app;
    public final StoreCardActions actions;
    /**
     * 0 selects the flow layout, and every other value selects the row/column split.
     */
    public final int variant;

    public StoreBoxLayout(StoreCardModel app, StoreCardActions actions, int variant) {
        this.variant = variant;
        this.app = app;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    ConstraintsScope scope = (ConstraintsScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    KotlinIntrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
                    // When bits 1–2 of changed are both zero, the caller has not said whether the
                    // scope changed. The composer is then asked, and 4 (changed) or 2 (unchanged)
                    // is OR-ed in.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(scope) ? 4 : 2;
                    }
                    boolean narrow = false;
                    int singleItem = 1;
                    // Example: changed = 18 gives 18 & 0x13 = 18, so false is passed as the second
                    // argument and the composer may skip to the group end.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        // A negative comparison means a max width under 480. The same narrow flag
                        // reaches StoreTagRow as primary and makes its button fill the width.
                        if (Dps.compare(scope.getMaxWidth(), 480) < 0) {
                            narrow = true;
                        }
                        Modifier modifier = Layouts.padding(Sizes.FILL_MAX_WIDTH, 20);
                        // Narrow screens place one item per row.
                        int maxItemsInRow = !narrow ? Integer.MAX_VALUE : singleItem;
                        float spacing = 16;
                        SpacedAligned verticalArrangement = Arrangements.spacedBy(spacing);
                        // The same 16 spacing is used between items horizontally and between rows
                        // vertically.
                        Layouts.FlowRow(modifier, Arrangements.spacedBy(spacing), verticalArrangement, null, maxItemsInRow, 0,
                                ComposableLambdas.remember(-567600385, new StoreTagRow(app, actions, narrow), composer), composer,
                                1573302, 40);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    StoreCardModel app = this.app;
                    String displayName = app.displayName;
                    String iconUrl = app.iconUrl;
                    String previewUrl = app.previewUrl;
                    ConstraintsScope scope = (ConstraintsScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    KotlinIntrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(scope) ? 4 : 2;
                    }
                    // Same skip test as variant 0: the second argument is false when changed &
                    // 0x13 equals 18.
                    boolean shouldRun = (changed & 0x13) != 18;
                    int skipFlag = changed & 1;
                    UiApplier applier = composer.applier;
                    if (composer.shouldExecute(skipFlag, shouldRun)) {
                        int widthComparison = Dps.compare(scope.getMaxWidth(), 800);
                        ModifierRoot root = ModifierRoot.INSTANCE;
                        StoreCardActions actions = this.actions;
                        // A comparison of zero or more picks the row. For example, a max width of
                        // exactly 800 gets the row, and 799 gets the column.
                        if (widthComparison >= 0) {
                            // Each branch uses its own replace-group key, so when the width
                            // crosses 800 the composer discards the old subtree instead of reusing
                            // it for the other layout.
                            composer.startReplaceGroup(-1483934428);
                            RowMeasurePolicy measurePolicy = Rows.measurePolicy(Arrangements.spacedBy(28), Alignments.TOP, composer, 6);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocalMap locals = composer.currentLocals();
                            Modifier modifier = ComposedModifiers.materialize(root, composer);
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
                            if (!(1.0F > 0.0)) {
                                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                            }
                            // Weight 1 lets the controls take whatever row width remains after the
                            // fixed 366-wide image and the 28 spacing.
                            CardsKt.CardControls(app, actions, new LayoutWeightElement(1.0F, true), composer, 0);
                            RequestMapper.RemoteImage(previewUrl != null ? previewUrl : iconUrl, displayName,
                                    Sizes.height(Sizes.width(366), 196), composer, 384);
                            // end(true) closes the row node and end(false) closes the replace
                            // group opened before it, mirroring the order in which they were
                            // opened.
                            composer.end(true);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1483536450);
                            ColumnMeasurePolicy measurePolicy = Columns.measurePolicy(Arrangements.spacedBy(20), Alignments.START, composer, 6);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            CompositionLocalMap locals = composer.currentLocals();
                            Modifier modifier = ComposedModifiers.materialize(root, composer);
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
                            FillElement fillMaxWidth = Sizes.FILL_MAX_WIDTH;
                            // In the column, the controls fill the width and a full-width image
                            // 180 high follows, spaced 20 apart.
                            CardsKt.CardControls(app, actions, fillMaxWidth, composer, 384);
                            RequestMapper.RemoteImage(previewUrl != null ? previewUrl : iconUrl, displayName,
                                    Sizes.height(fillMaxWidth, 180), composer, 384);
                            composer.end(true);
                            composer.end(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
