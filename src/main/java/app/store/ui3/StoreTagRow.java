/*
 * Composes one FlowRow item of a store card: a column with the app name, an optional summary and
 * the app metadata, followed by a button for the app's primary action. The column uses the flow
 * scope's item modifier, so it is laid out as a flow item. The button label comes from the string
 * resource mapped from primaryAction, and its model's second argument is true except for the
 * UNAVAILABLE and CURRENT_VERSION actions. The primary flag decides whether the button fills the
 * width.
 */
package app.store.ui3;

import app.media.RequestMapper;
import app.res.ResourceLookup;
import app.store.StoreCardModel;
import app.store.model.AppAction;
import app.store.util.StoreUtilsKt;
import app.theme.StoreColors;

import app.ui.components.CommunityButtonModel;
import app.ui.components.ComponentsKt;

import collections.CollectionUtils;

import font.FontWeight;

import functions.ComposeLambda3;

import z7.KotlinIntrinsics;

import lang.Unit;

import layout.Arrangements;
import layout.ColumnMeasurePolicy;
import layout.Columns;
import layout.FlowRowScope;
import layout.Sizes;

import material.TextComponents;
import material.Typography;
import material.TypographyLocals;

import node.NodeCompanion;
import node.NodeFactory;
import node.NodeSetters;

import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.Updater;

import strings.StringChecks;

import textstyle.TextStyle;

import ui.Alignments;
import ui.ComposedModifiers;
import ui.Modifier;

public final class StoreTagRow implements ComposeLambda3 {
    public final StoreCardModel app;
    public final StoreCardActions actions;
    /**
     * True gives the button FILL_MAX_WIDTH, and false gives it a fixed width of 132.
     * StoreBoxLayout passes its narrow flag here.
     */
    public final boolean primary;

    public StoreTagRow(StoreCardModel app, StoreCardActions actions, boolean primary) {
        this.app = app;
        this.actions = actions;
        this.primary = primary;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        FlowRowScope $this$FlowRow = (FlowRowScope) scopeArg;
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;
        KotlinIntrinsics.checkNotNullParameter($this$FlowRow, "$this$FlowRow");
        // The scope's change state is queried only when the caller left bits 1–2 of changed unset:
        // 4 marks it changed and 2 unchanged.
        if (($changed & 6) == 0) {
            $changed |= $composer.changed($this$FlowRow) ? 4 : 2;
        }
        if ($composer.shouldExecute($changed & 1, ($changed & 0x13) != 18)) {
            $composer.startReplaceGroup(-96606941);
            $composer.end(false);
            Modifier itemModifier = $this$FlowRow.itemModifier();
            ColumnMeasurePolicy measurePolicy = Columns.measurePolicy(Arrangements.spacedBy(6), Alignments.START, $composer, 6);
            int keyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap locals = $composer.currentLocals();
            Modifier modifier = ComposedModifiers.materialize(itemModifier, $composer);
            NodeCompanion.INSTANCE.getClass();
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Updater.set(measurePolicy, $composer, NodeSetters.SET_MEASURE_POLICY);
            Updater.set(locals, $composer, NodeSetters.SET_LOCALS);
            Updater.set(keyHash, $composer, NodeSetters.SET_KEY_HASH);
            Updater.init($composer, NodeSetters.INIT);
            Updater.set(modifier, $composer, NodeSetters.SET_MODIFIER);
            StoreCardModel app = this.app;
            String displayName = app.displayName;
            AppAction primaryAction = app.primaryAction;
            // The name is drawn in the theme typography's labelStyle, read from the composer's
            // current locals, with semi-bold weight.
            TextStyle titleStyle = ((Typography) $composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY)).labelStyle;
            TextComponents.Text(displayName, null, 0L, 0L, FontWeight.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0, titleStyle, $composer,
                    1572864, 0, 131006);
            // A blank summary still emits an empty group under a different key, which keeps the
            // two cases apart in the composer's group structure.
            if (!StringChecks.isBlank(app.summary)) {
                $composer.startReplaceGroup(1581831997);
                TextComponents.Text(app.summary, null, StoreColors.MUTED, 0L, null, 0L, null, 0L, 2, false, 2, 0, null, $composer, 0,
                        24960, 241658);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(1582119181);
                $composer.end(false);
            }
            RequestMapper.AppMeta(app, $composer, 0);
            // Closes the text column, so the button below is a sibling of the column, not a child.
            $composer.end(true);
            // The second model argument is false only when primaryAction is UNAVAILABLE or
            // CURRENT_VERSION. app.loading is passed along with it, and clicks go to
            // actions.onPrimaryAction.
            ComponentsKt.CommunityButton(new CommunityButtonModel(
                    StoreUtilsKt.stringResource(ResourceLookup.actionLabelRes(primaryAction), $composer),
                    !CollectionUtils.listOf(new AppAction[]{AppAction.UNAVAILABLE, AppAction.CURRENT_VERSION}).contains(primaryAction),
                    app.loading, 0.0F, 0L, null, 1016), this.actions.onPrimaryAction,
                    this.primary ? Sizes.FILL_MAX_WIDTH : Sizes.width(132), $composer, 0, 0);
        } else {
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
