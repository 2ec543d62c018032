/*
 * Composable lambdas that draw an app store card from a StoreCardModel and StoreCardActions, with
 * the variant chosen at construction. Variant 0 emits a column holding a 116-high image, a
 * BoxWithConstraints whose content is StoreBoxLayout variant 0, and an optional linear progress
 * bar. Variant 2 puts StoreBoxLayout variant 1 in a padded box. Variant 1 delegates to
 * RequestMapper.AppCardLayout and any other value to CardsKt.StoreCard. Every node opened with
 * startReusableNode is closed with end(true) after its children, which keeps the composer's groups
 * balanced.
 */
package app.store.ui3;

import app.cards.CardsKt;
import app.media.RequestMapper;
import app.store.StoreCardModel;
import app.theme.StoreColors;

import functions.Action0;
import functions.ComposeLambda2;

import lambdas.ComposableLambdas;

import lang.Unit;

import layout.Arrangements;
import layout.ColumnMeasurePolicy;
import layout.Columns;
import layout.FillElement;
import layout.Layouts;
import layout.Sizes;

import material.ProgressIndicators;

import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetters;

import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.EmptyValue;
import runtime.Updater;

import ui.Alignments;
import ui.ComposedModifiers;
import ui.Modifier;
import ui.ModifierRoot;

public final class StoreAppCard implements ComposeLambda2 {
    public final StoreCardModel app;
    public final StoreCardActions actions;
    /**
     * Selects the switch branch that invoke runs; both constructors fix it once.
     */
    public final int variant;

    public StoreAppCard(StoreCardModel app, StoreCardActions actions, int variant) {
        this.variant = variant;
        this.app = app;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Composes the body only when shouldExecute allows it. For example, changed =
                    // 2 passes a low bit of 0 and, since (2 & 3) == 2, passes false as the second
                    // argument. When shouldExecute returns false, skipToGroupEnd is called
                    // instead.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        ColumnMeasurePolicy measurePolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap locals = composer.currentLocals();
                        Modifier modifier = ComposedModifiers.materialize(ModifierRoot.INSTANCE, composer);
                        NodeCompanion.INSTANCE.getClass();
                        NodeFactory factory = NodeSetters.CONSTRUCTOR;
                        // A new node is created while the composer is inserting, and otherwise the
                        // existing node is reused. Measure policy, locals, key hash, init and
                        // modifier are then applied in this order, before any child is composed.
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
                        composer.startReplaceGroup(844289832);
                        StoreCardModel app = this.app;
                        String previewUrl = app.previewUrl;
                        // Prefers the preview URL and falls back to the icon. For example,
                        // previewUrl null with iconUrl set shows the icon.
                        String imageUrl = previewUrl == null ? app.iconUrl : previewUrl;
                        String contentDescription = app.displayName;
                        FillElement fillMaxWidth = Sizes.FILL_MAX_WIDTH;
                        RequestMapper.RemoteImage(imageUrl, contentDescription, Sizes.height(fillMaxWidth, 116), composer, 384);
                        composer.end(false);
                        // BoxWithConstraints gives its content the available width, and
                        // StoreBoxLayout variant 0 uses it to choose one item per row below 480.
                        Layouts.BoxWithConstraints(fillMaxWidth, null,
                                ComposableLambdas.remember(-952024102, new StoreBoxLayout(app, actions, 0), composer), composer, 3078, 6);
                        Number progress = app.progress;
                        // The null and non-null cases use different replace-group keys, so the
                        // composer treats them as separate groups when progress appears or
                        // disappears, even though the null branch emits nothing.
                        if (progress == null) {
                            composer.startReplaceGroup(846598246);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(846598247);
                            float progressValue = progress.floatValue();
                            // The progress supplier is rebuilt only when the float value changed
                            // or nothing was remembered yet. Otherwise the indicator receives the
                            // same Action0 instance across recompositions.
                            boolean progressChanged = composer.changed(progressValue);
                            Object remembered = composer.rememberedValue();
                            if (progressChanged || remembered == EmptyValue.INSTANCE) {
                                remembered = (Action0) () -> Float.valueOf(progressValue);
                                composer.updateRememberedValue(remembered);
                            }
                            ProgressIndicators.LinearProgressIndicator((Action0) remembered, fillMaxWidth, StoreColors.PROGRESS, 0L, 0, 0.0F,
                                    null, composer, 48, 120);
                            composer.end(false);
                        }
                        // Closes the column node opened by startReusableNode above.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Variant 1 ignores the incoming changed bits and passes
                    // updateChangedFlags(49) to AppCardLayout.
                    int flags = Updater.updateChangedFlags(49);
                    RequestMapper.AppCardLayout(app, actions, composer, flags);
                    break;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Pads the full-width box by 28. StoreBoxLayout variant 1 inside it
                        // switches between its row and column layouts at a width of 800.
                        Layouts.BoxWithConstraints(Layouts.padding(Sizes.FILL_MAX_WIDTH, 28), null,
                                ComposableLambdas.remember(1455345939, new StoreBoxLayout(app, actions, 1), composer), composer, 3078, 6);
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
                    CardsKt.StoreCard(app, actions, composer, flags);
                    break;
                }
        }

        return Unit.INSTANCE;
    }

    /**
     * Takes an extra flags argument, which is not kept; it stores the same three fields as the
     * first constructor.
     */
    public StoreAppCard(StoreCardModel app, StoreCardActions actions, int flags, int variant) {
        this.variant = variant;
        this.app = app;
        this.actions = actions;
    }
}
