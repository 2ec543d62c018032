/*
 * Builds the store app's screens on a slot-based recomposition runtime, along with a few
 * standalone numeric and file helpers. StoreAppContent switches on the application's start state.
 * StoreRoot keeps the saved navigation and permission state, the permission launchers and one
 * event handler, and passes the handler to every page through PageActions. Each page gets its view
 * model from a remembered factory, collects its UI state, attaches refresh and event effects
 * through bindViewModelEffect and bindLifecycleEffect, and then emits a column with a top bar
 * above a weighted box of content. Every composable follows the same order: open a restart group,
 * compute dirty bits, run or skip the body, close the group, then store a restart block that holds
 * the same arguments. The trailing static methods stand apart: an item-size average, an int heap
 * kept largest-first, image scale and constraint packing, and IOException message building.
 */
package app.catalog;

import app.background.ActionLambda;
import app.background.Indicator;
import app.background.LayoutState;
import app.background.NoIndicator;
import app.background.ProviderLambda;
import app.background.RecomposeBlock;
import app.background.ScrollLayoutKt;

import app.startup.UnmatchedBranchException;

import android.content.Context;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.activity.ComponentHost;
import app.callbacks.IndexedCallback;
import app.category.StoreCategory;
import app.collections.CollectionSizing;
import app.collections.EntryIterator;
import app.collections.MapSizing;
import app.compose.ComposeHelpers;
import app.contract.PermissionContract;
import app.coroutines2.CoroutineBlock;
import app.dialogs.DismissAction;
import app.effects.EffectBlock;
import app.enums.EntryList;
import app.extras.EmptyExtras;
import app.extras.ViewModelExtras;
import app.flow.DeferredResult;
import app.foundation.OverscrollHandler;
import app.foundation.RefreshAction;
import app.foundation.ScrollModifiers;
import app.functions.Action0;
import app.functions.Action1;
import app.functions.ComposeLambda2;
import app.gestures.FlingConfig;
import app.gestures.ScrollAxis;
import app.graphics.GraphicsHost;
import app.intrinsics.ClassRegistry;
import app.intrinsics.ResponseValidator;
import app.keys.DetailKey;
import app.lambdas.ComposableLambdas;
import app.launch.EmptyAction;
import app.launch.ResultLauncher;
import app.layout.Arrangements;
import app.layout.BoxLayouts;
import app.layout.ColumnLayouts;
import app.layout.ColumnPolicy;
import app.layout.ContentPadding;
import app.layout.FillModifier;
import app.layout.HorizontalPlacement;
import app.layout.SizeModifiers;
import app.layout.VerticalSpacing;
import app.layout.WeightModifiers;
import app.lazy.ScrollBehavior;
import app.lazy.ScrollConfig;
import app.lazy.ScrollMeasureBlock;
import app.lazy.ScrollOffsetBlock;
import app.lazy.ScrollStateHolder;
import app.lazy.StoreContentPaneLambda;
import app.lifecyclecompose.LifecycleLocals;
import app.lookup.ViewModelLookup;
import app.material.InitialValue;
import app.material.ScaffoldLayout;
import app.material.SnackbarState;
import app.measure.LayoutPolicy;
import app.node.NodeAction;
import app.node.NodeFactory;
import app.node.NodeSetter;
import app.node.NodeUpdaters;
import app.notify.PermissionResultCallback;
import app.platform.AndroidLocals;
import app.platform.PlatformLocals;
import app.properties.ReadableProperty;
import app.references.MethodReference;
import app.reflect.ValueReference;
import app.runtime.DerivedValue;
import app.runtime.LocalMap;
import app.runtime.MutableValue;
import app.runtime.ReadableState;
import app.runtime.Remembered;
import app.runtime.RestartScope;
import app.runtime.RuntimeCallback;
import app.runtime.RuntimeKt;
import app.runtime.SentinelValue;
import app.runtime.UiComposer;
import app.saveable.SavedStateHolder;
import app.saveable.Saveables;
import app.scope.TaskScope;
import app.store2.DetailState;
import app.store2.HomeState;
import app.store2.SettingsState;
import app.store2.UpdatesState;
import app.store.StoreCardItem;
import app.store.StoreHeaderModel;
import app.store.ui3.StoreActionRow;
import app.store.ui3.StoreHeaderActions;
import app.store.ui4.StoreScreensKt;
import app.store.util.StoreUtilsKt;
import app.tls.CompareUtilsKt;
import app.ui.Alignments;
import app.ui.BaseModifier;
import app.ui.ModifierMaterializer;
import app.ui.UiModifier;
import app.ui.components.CommunityDialogActions;
import app.ui.components.CommunityDialogModel;
import app.ui.components.ComponentsKt;
import app.ui.components.DialogStyle;
import app.ui.store.AppUiUtils;
import app.ui.store.StoreScreenKt;
import app.viewmodel.StoreDetailViewModel;
import app.viewmodel.StoreHomeViewModel;
import app.viewmodel.StoreSettingsViewModel;
import app.viewmodel.StoreUpdatesViewModel;
import app.viewmodelcompose.ViewModelOwners;
import app.widgets.IntentReference;
import app.widgets.SlotLambda;
import app.widgets.StoreStatusLambda;

import app.heap.IntHeap;

import app.grid.ItemGroup;
import app.grid.ItemInfo;

import app.size.Range;
import app.size.Bound;
import app.size.FixedBound;
import app.size.ScaleMode;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import com.jaltaza.wappstore.android.R;
import com.jaltaza.wappstore.android.app.StoreApplication;

/**
 * Holds only static members. All composition state lives in the composer's slots, which are read
 * in call order, so the sequence of rememberedValue and changed calls inside each method must stay
 * the same on every composition.
 */
public abstract class StoreScreens {
    /**
     * Renders one of three views for the application's collected start state: a loading spinner, a
     * failure message with a retry button, or the auth section wrapping the ready content. Any
     * other state value throws.
     */
    public static final void StoreAppContent(StoreApplication application, UiComposer composer, int changed) {
        composer.startRestartGroup(900102634);
        // The application slot gets 4 when application is a different instance from last time and
        // 2 when it is the same. OR-ing in changed keeps the caller's flags. The test (dirty & 3)
        // != 2 therefore allows skipping only when the force bit 0 is clear and application is
        // unchanged.
        int dirty = (composer.changedInstance(application) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // Reading the collected state's value here subscribes this group. A new start state
            // recomposes it, and the branch below changes to match.
            StartState value = (StartState) CompareUtilsKt.collectAsState(application.startState, composer).getValue();
            if (ResponseValidator.areEqual(value, StartLoading.instance)) {
                // Each branch opens a replace group with its own key, so the slots remembered in
                // one branch are never read as another branch's slots when the state switches.
                composer.startReplaceGroup(1710211422);
                ComponentsKt.LoadingSpinner(StoreUtilsKt.getStringResource(R.string.store_loading, composer), composer, 0);
                composer.end(false);
            } else if (ResponseValidator.areEqual(value, StartFailure.instance)) {
                composer.startReplaceGroup(1710214328);
                String message = StoreUtilsKt.getStringResource(R.string.store_start_failure, composer);
                boolean applicationChanged = composer.changedInstance(application);
                // The retry action is a method reference to application.start. It is rebuilt only
                // when application changes identity, or on first composition, when rememberedValue
                // returns Remembered.empty.
                Object remembered = composer.rememberedValue();
                if (applicationChanged || remembered == Remembered.empty) {
                    MethodReference startReference = new MethodReference(0, application, StoreApplication.class, "start", "start()V", 0, 0, 5);
                    composer.updateRememberedValue(startReference);
                    remembered = startReference;
                }
                ComponentsKt.FilledActionButton(message, (Action0) remembered, composer, 0);
                composer.end(false);
            } else if (value instanceof ReadyState) {
                composer.startReplaceGroup(1710219051);
                ReadyState ready = (ReadyState) value;
                // The ready branch hands the graph's clock and a lambda holding the ready state to
                // showAuthSection. rememberLambda keeps one lambda instance under its key across
                // compositions.
                AppUiUtils.showAuthSection(ready.graph.appConfig, ComposableLambdas.rememberLambda(1635719509, new StoreStatusLambda(24, ready), composer), composer, 48);
                composer.end(false);
            } else {
                // This branch is reached only by a StartState that is none of the three cases
                // above. The group is opened and closed before the throw so that group nesting
                // stays balanced.
                composer.startReplaceGroup(1710209633);
                composer.end(false);
                throw new UnmatchedBranchException();
            }
        } else {
            // When the body is skipped, the composer jumps to the end of this group and keeps the
            // output from the previous composition.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in the body can invalidate it. Otherwise
        // the stored block captures application and the original changed flags, so this function
        // can be called again on its own.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new StoreAppBlock(application, changed);
        }
    }

    /**
     * Runs a long-lived effect tied to an event source and the current lifecycle, and it always
     * dispatches to the newest onEvent. rememberUpdatedState wraps onEvent in a holder that is
     * refreshed on each composition. Because of this, a changed callback does not force a new
     * effect block. A new EffectBlock is remembered only when events, the lifecycle object or that
     * holder changes.
     */
    public static final void bindLifecycleEffect(DeferredResult events, ComposeLambda2 onEvent, UiComposer composer, int changed) {
        composer.startRestartGroup(-1340541281);
        // There are two parameter slots: events at bits 1-3 (4 means changed, 2 means same) and
        // onEvent at bits 4-6 (32 changed, 16 same). When bit 0 is clear and both are unchanged,
        // dirty & 0x13 equals 2 | 16 = 18 and the body may be skipped.
        int dirty = (composer.changedInstance(events) ? 4 : 2) | changed | (composer.changedInstance(onEvent) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            MutableValue currentOnEvent = RuntimeKt.rememberUpdatedState(onEvent, composer);
            // The lifecycle comes from the LifecycleOwner provided through composition locals.
            // Composing this call under a different owner supplies a different lifecycle, which
            // also restarts the effect.
            Lifecycle lifecycle = ((LifecycleOwner) composer.consume(LifecycleLocals.owner)).getLifecycle();
            // Uses | rather than || so that every changed call is made on each composition, which
            // keeps the order of composer calls fixed.
            boolean invalid = composer.changedInstance(events) | composer.changedInstance(lifecycle) | composer.changed(currentOnEvent);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Remembered.empty) {
                remembered = new EffectBlock(events, lifecycle, currentOnEvent, null, 1);
                composer.updateRememberedValue(remembered);
            }
            // launchedEffect is keyed on events and lifecycle, so the running block restarts only
            // when one of them changes. A new onEvent alone only refreshes the holder the block
            // reads.
            RuntimeKt.launchedEffect(events, lifecycle, (ComposeLambda2) remembered, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block carries events, onEvent and changed so the scope can call this
            // function again with the same arguments.
            restartScope.updateBlock = new RecomposeBlock(changed, 14, events, onEvent);
        }
    }

    /**
     * Has the same shape as bindLifecycleEffect, but the effect is keyed on a caller-chosen key
     * plus the lifecycle, and its block receives the lifecycle and the newest onResume. Pages pass
     * either the view model or a DetailKey holding view model and app id as the key. A new key
     * cancels and relaunches the effect.
     */
    public static final void bindViewModelEffect(Object key, Action0 onResume, UiComposer composer, int changed) {
        composer.startRestartGroup(865968440);
        int dirty = (composer.changedInstance(key) ? 4 : 2) | changed | (composer.changedInstance(onResume) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            MutableValue currentOnResume = RuntimeKt.rememberUpdatedState(onResume, composer);
            Lifecycle lifecycle = ((LifecycleOwner) composer.consume(LifecycleLocals.owner)).getLifecycle();
            // key is not one of this remember's inputs because the CoroutineBlock does not capture
            // it. Only the launched effect below is keyed on it.
            boolean invalid = composer.changedInstance(lifecycle) | composer.changed(currentOnResume);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Remembered.empty) {
                remembered = new CoroutineBlock(lifecycle, currentOnResume, null, 12);
                composer.updateRememberedValue(remembered);
            }
            // A change to onResume alone does not relaunch anything. The updated holder is
            // refreshed in place, and the running block reads it.
            RuntimeKt.launchedEffect(key, lifecycle, (ComposeLambda2) remembered, composer);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new RecomposeBlock(changed, 13, key, onResume);
        }
    }

    /**
     * Builds a vertical, lazily measured pane. It derives an item provider from the latest content
     * lambda and the state, remembers a semantics holder, a composition scope and a measure block,
     * chains the scroll modifiers, and lays everything out through layoutPane. Arguments arrive
     * with two changed masks because twelve 3-bit slots do not fit in one int. changed covers ten
     * slots, two of which are constants, and changed1 covers horizontalAlignment and content.
     */
    public static final void StoreContentPane(UiModifier modifier, ScrollConfig state, ScrollBehavior scrollBehavior,
            ContentPadding contentPadding, FlingConfig flingBehavior, boolean userScrollEnabled, OverscrollHandler overscroll,
            VerticalSpacing verticalArrangement, HorizontalPlacement horizontalAlignment, Action1 content,
            UiComposer composer, int changed, int changed1) {
        composer.startRestartGroup(708740370);
        // Each parameter takes a group of bits in the dirty flags recording whether it changed.
        int dirty;
        // A slot that is already non-zero in changed is taken as given. Only a zero, uncertain
        // slot asks the composer. For modifier, a change sets 4 and sameness sets 2.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // Bit 0x200 in the incoming scrollBehavior slot selects identity comparison through
            // changedInstance instead of equality through changed.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(scrollBehavior) : composer.changedInstance(scrollBehavior)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(contentPadding) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // Slots five and six hold the constants false and true rather than parameters. They
            // still take part in the skip test below and in the semantics and measure-block keys.
            dirty |= composer.changedBoolean(false) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedBoolean(true) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changed(flingBehavior) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedBoolean(userScrollEnabled) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(overscroll) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(verticalArrangement) ? 536870912 : 268435456;
        }
        int dirty1;
        // dirty1 uses the same layout for the second mask: horizontalAlignment at bits 1-3 and
        // content at bits 4-6.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changed(horizontalAlignment) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedInstance(content) ? 32 : 16;
        }
        // 0x12492493 selects bit 0 plus the bit that the value "same" sets in each of the ten
        // slots (bits 1, 4, 7 and so on up to 28). 306783378 is 0x12492492, which means every slot
        // is the same and the force bit is clear. The body runs if either mask shows any
        // difference.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x13) != 18)) {
            // No parameter has a default expression, so the defaults section is empty. When bit 0
            // of changed is set and the defaults are still valid, the composer skips past it.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            // shifted moves state's slot from bits 4-6 down to bits 1-3, so stateBits can be
            // tested with the constants of a first slot. providerBits adds content's slot from
            // dirty1 at bits 4-6.
            int shifted = dirty >> 3;
            int stateBits = shifted & 0xe;
            int providerBits = stateBits | dirty1 & 0x70;
            // content is kept in an updated-state holder, so the derived provider always reads the
            // latest lambda. That is why only state is an input of the remembered provider below.
            MutableValue currentContent = RuntimeKt.rememberUpdatedState(content, composer);
            // This slot test is used throughout. If the slot holds 4, it counts as changed without
            // a call. If it holds 2, it counts as unchanged. Otherwise (x ^ 6) > 4 makes the
            // composer compare state itself. For example, x = 0 gives 6, which leads to the call,
            // while x = 2 gives 4, which does not.
            boolean providerInvalid = (providerBits & 0xe ^ 6) > 4 && composer.changed(state) || (providerBits & 6) == 4;
            Object remembered = composer.rememberedValue();
            SentinelValue empty = Remembered.empty;
            if (providerInvalid || remembered == empty) {
                Class<ReadableState> stateClass = ReadableState.class;
                SentinelValue policy = SentinelValue.referencePolicy;
                // Two derived states are chained: the first tracks the latest content, and the
                // second combines it with state. Each recomputes only when the values it reads
                // change under reference equality. The ValueReference then exposes the second
                // state's value as a readable property.
                DerivedValue latestContent = RuntimeKt.derivedStateOf(policy, new ProviderLambda(currentContent, 7));
                DerivedValue itemProvider = RuntimeKt.derivedStateOf(policy, new ActionLambda(26, latestContent, state));
                remembered = new ValueReference(0, 4, stateClass, itemProvider, "value", "getValue()Ljava/lang/Object;");
                composer.updateRememberedValue(remembered);
            }
            ReadableProperty itemProviderProperty = (ReadableProperty) remembered;
            // dirty >> 9 brings the constant-false slot from bits 13-15 down to bits 4-6, so
            // semanticBits holds state's slot and that constant side by side. The semantics holder
            // is rebuilt when either one reports a change.
            int semanticBits = stateBits | dirty >> 9 & 0x70;
            boolean semanticInvalid = ((semanticBits & 0xe ^ 6) > 4 && composer.changed(state) || (semanticBits & 6) == 4)
                    | ((semanticBits & 0x70 ^ 0x30) > 32 && composer.changedBoolean(false) || (semanticBits & 0x30) == 32);
            Object rememberedSemantics = composer.rememberedValue();
            if (semanticInvalid || rememberedSemantics == empty) {
                rememberedSemantics = new ScrollStateHolder(state);
                composer.updateRememberedValue(rememberedSemantics);
            }
            ScrollStateHolder semanticState = (ScrollStateHolder) rememberedSemantics;
            Object rememberedScope = composer.rememberedValue();
            // The composition scope is remembered with no inputs, so one scope instance serves
            // this group for as long as the group stays in composition.
            if (rememberedScope == empty) {
                rememberedScope = RuntimeKt.createCompositionScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            TaskScope coroutineScope = (TaskScope) rememberedScope;
            GraphicsHost graphics = (GraphicsHost) composer.consume(PlatformLocals.graphics);
            // Outside inspection mode, the measure block receives NoIndicator.instance. In
            // inspection mode it receives null.
            Indicator indicator = !((Boolean) composer.consume(PlatformLocals.inspectionMode)).booleanValue() ? NoIndicator.instance : null;
            // policyBits repacks the slots the measure block depends on. dirty & 0x7fff0 keeps
            // slots one to five in place. dirty1 << 18 moves horizontalAlignment from bits 1-3 to
            // 19-21, and dirty >> 6 moves verticalArrangement from bits 28-30 to 22-24. For
            // example, a changed horizontalAlignment (4) becomes 4 << 18 = 1048576, the value
            // tested below.
            int policyBits = dirty & 0x7fff0 | dirty1 << 18 & 0x380000 | dirty >> 6 & 0x1c00000;
            boolean stateInvalid = (policyBits & 0x70 ^ 0x30) > 32 && composer.changed(state) || (policyBits & 0x30) == 32;
            boolean layoutInvalid = ((policyBits & 0x380 ^ 0x180) > 256 && composer.changed(scrollBehavior) || (policyBits & 0x180) == 256) | stateInvalid
                    | ((policyBits & 0x1c00 ^ 0xc00) > 2048 && composer.changed(contentPadding) || (policyBits & 0xc00) == 2048)
                    | ((0xe000 & policyBits ^ 0x6000) > 16384 && composer.changedBoolean(false) || (policyBits & 0x6000) == 16384)
                    | ((0x70000 & policyBits ^ 0x30000) > 131072 && composer.changedBoolean(true) || (policyBits & 0x30000) == 131072)
                    | ((policyBits & 0x380000 ^ 0x180000) > 1048576 && composer.changed(horizontalAlignment) || (policyBits & 0x180000) == 1048576);
            // graphics has no dirty slot because it comes from a composition local rather than a
            // parameter. It is therefore compared on every composition.
            boolean policyInvalid = ((policyBits & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(verticalArrangement) || (policyBits & 0xc00000) == 8388608) | layoutInvalid
                    | composer.changed(graphics);
            Object rememberedPolicy = composer.rememberedValue();
            Object measurePolicy;
            // The measure block is reused only when none of its inputs changed. It captures state,
            // padding, the item provider, scroll behavior, both alignments, the coroutine scope,
            // graphics and the indicator, so an instance that was not rebuilt would keep measuring
            // with the old values.
            if (!policyInvalid && rememberedPolicy != empty) {
                measurePolicy = rememberedPolicy;
            } else {
                measurePolicy = new ScrollMeasureBlock(state, contentPadding, itemProviderProperty, scrollBehavior, verticalArrangement,
                        horizontalAlignment, coroutineScope, graphics, indicator);
                composer.updateRememberedValue(measurePolicy);
            }
            // The same remembered measure block also serves as the layout state handed to
            // layoutPane.
            LayoutState layoutState = (LayoutState) measurePolicy;
            ScrollAxis orientation = ScrollAxis.Vertical;
            UiModifier scrollOffsetModifier;
            // Both branches open a replace group, and the disabled branch's group is empty. The
            // remembered offset slot therefore exists only while user scrolling is enabled, and
            // toggling the flag does not misalign any later slot.
            if (userScrollEnabled) {
                composer.startReplaceGroup(27281635);
                // This is the same slot test applied to state: shifted & 6 == 4 means changed, and
                // an uncertain slot asks the composer.
                boolean offsetInvalid = (stateBits ^ 6) > 4 && composer.changed(state) || (shifted & 6) == 4;
                Object rememberedOffset = composer.rememberedValue();
                if (offsetInvalid || rememberedOffset == empty) {
                    rememberedOffset = new ScrollOffsetBlock(state);
                    composer.updateRememberedValue(rememberedOffset);
                }
                // The offset modifier is built from the remembered offset block, the state's
                // beyond-bounds info and the vertical axis.
                scrollOffsetModifier = ScrollLayoutKt.scrollOffsetModifier((ScrollOffsetBlock) rememberedOffset, state.beyondBoundsInfo, orientation);
                composer.end(false);
            } else {
                composer.startReplaceGroup(27577840);
                composer.end(false);
                // With user scrolling off, the base modifier instance takes the offset modifier's
                // place in the chain.
                scrollOffsetModifier = BaseModifier.instance;
            }
            // Modifiers apply in this order: the caller's modifier, the state's remeasurement and
            // await-layout modifiers, the scroll modifier with the item provider and semantics,
            // the offset modifier, and the item-animation modifier. applyScroll then wraps the
            // whole chain with overscroll, fling and the interaction source.
            ScrollLayoutKt.layoutPane(itemProviderProperty,
                    ScrollModifiers.applyScroll(ScrollLayoutKt.scrollModifier(modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                            itemProviderProperty, semanticState, orientation, userScrollEnabled).then(scrollOffsetModifier).then(state.itemAnimator.modifier),
                            state, orientation, overscroll, userScrollEnabled, flingBehavior, state.interactionSource),
                    state.prefetchState, layoutState, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block captures every argument and both masks, so the scope can re-enter
            // with the same inputs.
            restartScope.updateBlock = new StoreContentPaneLambda(modifier, state, scrollBehavior, contentPadding, flingBehavior,
                    userScrollEnabled, overscroll, verticalArrangement, horizontalAlignment, content, changed, changed1);
        }
    }

    /**
     * Shows a dialog built from four string resources. onDismiss fills both the first and the
     * third action slot of CommunityDialogActions, with onOpenSettings between them.
     */
    public static final void showPermissionDialog(Action0 onDismiss, Action0 onOpenSettings, UiComposer composer, int changed) {
        composer.startRestartGroup(-678248337);
        // Two identity-compared slots feed the dirty bits. As in bindLifecycleEffect, dirty & 0x13
        // == 18 means both are unchanged and the force bit is clear.
        int dirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed | (composer.changedInstance(onOpenSettings) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ComponentsKt.ItemSurface(new CommunityDialogModel(StoreUtilsKt.getStringResource(R.string.store_permission_title, composer),
                    StoreUtilsKt.getStringResource(R.string.store_permission_body, composer),
                    StoreUtilsKt.getStringResource(R.string.store_open_permission_settings, composer),
                    StoreUtilsKt.getStringResource(R.string.store_cancel, composer), null, 240),
                    new CommunityDialogActions(onDismiss, onOpenSettings, onDismiss), new DialogStyle(0.0F, 14335), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block holds both callbacks and changed.
            restartScope.updateBlock = new StoreActionRow(onDismiss, onOpenSettings, changed, 1);
        }
    }

    /**
     * Detail page for one app id. It obtains a StoreDetailViewModel, runs a refresh effect keyed
     * on the view model and app id, routes view-model effects to the shared event handler, and
     * emits a column with a top bar above a weighted box that renders DetailContent.
     */
    public static final void StoreDetailPage(StoreNavigator navigator, String appId, PageActions actions, UiComposer composer, int changed) {
        composer.startRestartGroup(-194994676);
        // There are three slots: navigator compared by identity, appId by equality and actions by
        // identity. The body is skipped only when all three are the same (2 + 16 + 128 = 146) and
        // bit 0 is clear.
        int dirty = changed | (composer.changedInstance(navigator) ? 4 : 2) | (composer.changed(appId) ? 32 : 16)
                | (composer.changedInstance(actions) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            boolean navigatorChanged = composer.changed(navigator);
            Object remembered = composer.rememberedValue();
            SentinelValue empty = Remembered.empty;
            // The factory is rebuilt when navigator changes, so the creator always closes over the
            // current navigator.
            if (navigatorChanged || remembered == empty) {
                ViewModelCreator creator = new ViewModelCreator(navigator, 0);
                remembered = new ViewModelFactory(creator);
                composer.updateRememberedValue(remembered);
            }
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) remembered;
            ViewModelStoreOwner owner = ViewModelOwners.current(composer);
            // Without a ViewModelStoreOwner in the composition locals, no view model can be
            // obtained, so the page fails right away.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // Owners that provide default creation extras pass them on. Every other owner gets the
            // empty extras.
            ViewModelExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((ComponentHost) owner).defaultCreationExtras() : EmptyExtras.instance;
            // The view model is looked up by class for this owner, using the remembered factory
            // and the chosen extras.
            StoreDetailViewModel viewModel = (StoreDetailViewModel) ViewModelLookup.obtain(ClassRegistry.kotlinClass(StoreDetailViewModel.class), owner, factory, extras, composer);
            // Collecting uiState subscribes this group, so every new state recomposes the page.
            ReadableState uiState = CompareUtilsKt.collectAsState(viewModel.uiState, composer);
            // The effect key bundles the view model and appId. Opening a different app relaunches
            // the refresh effect even when the view-model instance stays the same.
            DetailKey key = new DetailKey(viewModel, appId);
            // (dirty & 0x70) == 32 is appId's slot reporting a change. The refresh action that
            // captures appId is then rebuilt for the new id without calling changed again.
            boolean refreshInvalid = (dirty & 0x70) == 32 | composer.changedInstance(viewModel);
            Object rememberedRefresh = composer.rememberedValue();
            if (refreshInvalid || rememberedRefresh == empty) {
                rememberedRefresh = new ActionLambda(23, viewModel, appId);
                composer.updateRememberedValue(rememberedRefresh);
            }
            bindViewModelEffect(key, (Action0) rememberedRefresh, composer, 0);
            // Effects emitted by the view model go to the event handler that StoreRoot built and
            // passed in through actions.
            bindLifecycleEffect(viewModel.effects, actions.handleEvent, composer, 0);
            FillModifier fillMax = SizeModifiers.fillMax;
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, Alignments.start, composer, 0);
            // The compound key hash and the current locals are captured before the node starts, so
            // they describe this column's position in composition.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize(fillMax, composer);
            NodeFactory nodeFactory = NodeUpdaters.factory;
            // The column is emitted manually. A new node is created while the composer is
            // inserting, and otherwise the existing node at this position is reused.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.setMeasurePolicy;
            // Node updates are applied in a fixed order: measure policy, locals, key hash, the
            // key-hash action, and finally the modifier. The box below repeats the same sequence.
            RuntimeKt.applyNodeUpdate(columnPolicy, composer, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.setLocals;
            RuntimeKt.applyNodeUpdate(locals, composer, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.setKeyHash;
            RuntimeKt.applyNodeUpdate(keyHash, composer, setKeyHash);
            NodeAction applyKeyHash = NodeUpdaters.applyKeyHash;
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            NodeSetter setModifier = NodeUpdaters.setModifier;
            RuntimeKt.applyNodeUpdate(columnModifier, composer, setModifier);
            // The title is the item's name when the state has an item. If there is no item, or the
            // name is null, the detail string resource is used instead.
            StoreCardItem item = ((DetailState) uiState.getValue()).item;
            String title;
            if (item != null) {
                title = item.info.name;
            } else {
                title = null;
            }
            // Each branch has its own replace-group key. The resource lookup's slots therefore
            // stay separate from the branch that makes no lookup.
            if (title == null) {
                composer.startReplaceGroup(-63262137);
                title = StoreUtilsKt.getStringResource(R.string.store_detail, composer);
            } else {
                composer.startReplaceGroup(-63263160);
            }
            composer.end(false);
            // The header gets the chosen title and no badge. Its trailing flag is true here,
            // whereas the home, settings and updates headers pass false.
            StoreHeaderModel header = new StoreHeaderModel(12, title, null, true);
            Action0 onNavigation = actions.navigateBack;
            Object rememberedSelection = composer.rememberedValue();
            // The selection and action callbacks are remembered with no inputs, so one instance of
            // each lives for the whole life of this group.
            if (rememberedSelection == empty) {
                rememberedSelection = new IndexedCallback(8);
                composer.updateRememberedValue(rememberedSelection);
            }
            Action1 onSelection = (Action1) rememberedSelection;
            Object rememberedAction = composer.rememberedValue();
            if (rememberedAction == empty) {
                rememberedAction = new EmptyAction(1);
                composer.updateRememberedValue(rememberedAction);
            }
            Action0 onAction = (Action0) rememberedAction;
            StoreUtilsKt.StoreTopBar(header, new StoreHeaderActions(onNavigation, onSelection, onAction), composer, 0);
            // The box takes the space left in the column below the top bar.
            UiModifier boxModifier = WeightModifiers.fillRemaining(BaseModifier.instance);
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap boxLocals = composer.currentLocalMap();
            UiModifier materializedBox = ModifierMaterializer.materialize(boxModifier, composer);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            RuntimeKt.applyNodeUpdate(boxPolicy, composer, setMeasurePolicy);
            RuntimeKt.applyNodeUpdate(boxLocals, composer, setLocals);
            RuntimeKt.applyNodeUpdate(boxKeyHash, composer, setKeyHash);
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            RuntimeKt.applyNodeUpdate(materializedBox, composer, setModifier);
            DetailState value = (DetailState) uiState.getValue();
            boolean viewModelChanged = composer.changedInstance(viewModel);
            // The intent handler is a reference to the view model's onIntent method. It is rebuilt
            // only when the view-model instance changes.
            Object rememberedIntent = composer.rememberedValue();
            if (viewModelChanged || rememberedIntent == empty) {
                IntentReference onIntent = new IntentReference(1, viewModel, StoreDetailViewModel.class, "onIntent",
                        "onIntent(Lcom/example/wappstore/android/modules/store/ui/state/StoreDetailUiIntent;)V", 0, 0,
                        6);
                composer.updateRememberedValue(onIntent);
                rememberedIntent = onIntent;
            }
            StoreScreensKt.DetailContent(value, (Action1) rememberedIntent, composer, 0);
            // The first end closes the box node and the second closes the column node, mirroring
            // the two startReusableNode calls. Changing the nesting requires keeping these ends
            // paired with their starts.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block holds navigator, appId, actions and changed.
            restartScope.updateBlock = new ScreenRestartBlock(navigator, appId, actions, changed, 1);
        }
    }

    /**
     * Home page. It follows the same sequence as the detail page with these differences: the
     * factory wraps a RuntimeCallback over navigator, the header shows the state's badge, and the
     * selection and action callbacks are bound to the view model.
     */
    public static final void StoreHomePage(StoreNavigator navigator, PageActions actions, UiComposer composer, int changed) {
        composer.startRestartGroup(-626359003);
        // There are two identity slots, navigator and actions. The body is skipped when dirty &
        // 0x13 == 18.
        int dirty = (composer.changedInstance(navigator) ? 4 : 2) | changed | (composer.changedInstance(actions) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            boolean navigatorChanged = composer.changed(navigator);
            Object remembered = composer.rememberedValue();
            SentinelValue empty = Remembered.empty;
            if (navigatorChanged || remembered == empty) {
                RuntimeCallback creator = new RuntimeCallback(5, navigator);
                remembered = new LambdaViewModelFactory(creator);
                composer.updateRememberedValue(remembered);
            }
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) remembered;
            ViewModelStoreOwner owner = ViewModelOwners.current(composer);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((ComponentHost) owner).defaultCreationExtras() : EmptyExtras.instance;
            StoreHomeViewModel viewModel = (StoreHomeViewModel) ViewModelLookup.obtain(ClassRegistry.kotlinClass(StoreHomeViewModel.class), owner, factory, extras, composer);
            ReadableState uiState = CompareUtilsKt.collectAsState(viewModel.uiState, composer);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedRefresh = composer.rememberedValue();
            if (viewModelChanged || rememberedRefresh == empty) {
                rememberedRefresh = new ViewModelAction(viewModel, 0);
                composer.updateRememberedValue(rememberedRefresh);
            }
            // Here the view model itself is the effect key, so the refresh effect relaunches only
            // for a new view model or a new lifecycle.
            bindViewModelEffect(viewModel, (Action0) rememberedRefresh, composer, 0);
            bindLifecycleEffect(viewModel.effects, actions.handleEvent, composer, 0);
            FillModifier fillMax = SizeModifiers.fillMax;
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, Alignments.start, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize(fillMax, composer);
            NodeFactory nodeFactory = NodeUpdaters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.setMeasurePolicy;
            RuntimeKt.applyNodeUpdate(columnPolicy, composer, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.setLocals;
            RuntimeKt.applyNodeUpdate(locals, composer, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.setKeyHash;
            RuntimeKt.applyNodeUpdate(keyHash, composer, setKeyHash);
            NodeAction applyKeyHash = NodeUpdaters.applyKeyHash;
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            NodeSetter setModifier = NodeUpdaters.setModifier;
            RuntimeKt.applyNodeUpdate(columnModifier, composer, setModifier);
            // The header badge is read from the collected state, so a badge change recomposes this
            // group.
            StoreHeaderModel header = new StoreHeaderModel(8, StoreUtilsKt.getStringResource(R.string.store_header, composer),
                    ((HomeState) uiState.getValue()).headerBadge, false);
            Object rememberedNavigation = composer.rememberedValue();
            // Navigation uses an EmptyAction that is remembered once, with no inputs.
            if (rememberedNavigation == empty) {
                rememberedNavigation = new EmptyAction(1);
                composer.updateRememberedValue(rememberedNavigation);
            }
            Action0 onNavigation = (Action0) rememberedNavigation;
            // Selection and action both capture the view model and are rebuilt whenever its
            // instance changes, unlike the key-less callbacks on the other pages.
            boolean selectionChanged = composer.changedInstance(viewModel);
            Object rememberedSelection = composer.rememberedValue();
            if (selectionChanged || rememberedSelection == empty) {
                rememberedSelection = new RuntimeCallback(6, viewModel);
                composer.updateRememberedValue(rememberedSelection);
            }
            Action1 onSelection = (Action1) rememberedSelection;
            boolean actionChanged = composer.changedInstance(viewModel);
            Object rememberedAction = composer.rememberedValue();
            if (actionChanged || rememberedAction == empty) {
                rememberedAction = new ViewModelAction(viewModel, 1);
                composer.updateRememberedValue(rememberedAction);
            }
            Action0 onAction = (Action0) rememberedAction;
            StoreUtilsKt.StoreTopBar(header, new StoreHeaderActions(onNavigation, onSelection, onAction), composer, 0);
            UiModifier boxModifier = WeightModifiers.fillRemaining(BaseModifier.instance);
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap boxLocals = composer.currentLocalMap();
            UiModifier materializedBox = ModifierMaterializer.materialize(boxModifier, composer);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            RuntimeKt.applyNodeUpdate(boxPolicy, composer, setMeasurePolicy);
            RuntimeKt.applyNodeUpdate(boxLocals, composer, setLocals);
            RuntimeKt.applyNodeUpdate(boxKeyHash, composer, setKeyHash);
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            RuntimeKt.applyNodeUpdate(materializedBox, composer, setModifier);
            HomeState value = (HomeState) uiState.getValue();
            boolean intentChanged = composer.changedInstance(viewModel);
            Object rememberedIntent = composer.rememberedValue();
            if (intentChanged || rememberedIntent == empty) {
                IntentReference onIntent = new IntentReference(1, viewModel, StoreHomeViewModel.class, "onIntent",
                        "onIntent(Lcom/example/wappstore/android/modules/store/ui/state/StoreHomeUiIntent;)V", 0, 0, 7);
                composer.updateRememberedValue(onIntent);
                rememberedIntent = onIntent;
            }
            StoreScreensKt.HomeContent(value, (Action1) rememberedIntent, composer, 0);
            // These ends close the box node and then the column node, in the reverse order of
            // their starts.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block holds navigator, actions and changed.
            restartScope.updateBlock = new PageRestartBlock(navigator, actions, changed, 0);
        }
    }

    /**
     * Settings page. It has the same sequence as the home page, but its refresh uses a
     * RefreshAction over the view model, its header has a fixed title and no badge, and every
     * top-bar callback is remembered once without inputs.
     */
    public static final void StoreSettingsPage(StoreNavigator navigator, PageActions actions, UiComposer composer, int changed) {
        composer.startRestartGroup(-1684838943);
        int dirty = (composer.changedInstance(navigator) ? 4 : 2) | changed | (composer.changedInstance(actions) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            boolean navigatorChanged = composer.changed(navigator);
            Object remembered = composer.rememberedValue();
            SentinelValue empty = Remembered.empty;
            // The factory is rebuilt only when navigator changes.
            if (navigatorChanged || remembered == empty) {
                ViewModelCreator creator = new ViewModelCreator(navigator, 2);
                remembered = new ViewModelFactory(creator);
                composer.updateRememberedValue(remembered);
            }
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) remembered;
            ViewModelStoreOwner owner = ViewModelOwners.current(composer);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((ComponentHost) owner).defaultCreationExtras() : EmptyExtras.instance;
            StoreSettingsViewModel viewModel = (StoreSettingsViewModel) ViewModelLookup.obtain(ClassRegistry.kotlinClass(StoreSettingsViewModel.class), owner, factory, extras, composer);
            ReadableState uiState = CompareUtilsKt.collectAsState(viewModel.uiState, composer);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedRefresh = composer.rememberedValue();
            if (viewModelChanged || rememberedRefresh == empty) {
                rememberedRefresh = new RefreshAction(10, viewModel);
                composer.updateRememberedValue(rememberedRefresh);
            }
            // The view model is the effect key, as on the home page.
            bindViewModelEffect(viewModel, (Action0) rememberedRefresh, composer, 0);
            bindLifecycleEffect(viewModel.effects, actions.handleEvent, composer, 0);
            FillModifier fillMax = SizeModifiers.fillMax;
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, Alignments.start, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize(fillMax, composer);
            NodeFactory nodeFactory = NodeUpdaters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.setMeasurePolicy;
            RuntimeKt.applyNodeUpdate(columnPolicy, composer, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.setLocals;
            RuntimeKt.applyNodeUpdate(locals, composer, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.setKeyHash;
            RuntimeKt.applyNodeUpdate(keyHash, composer, setKeyHash);
            NodeAction applyKeyHash = NodeUpdaters.applyKeyHash;
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            NodeSetter setModifier = NodeUpdaters.setModifier;
            RuntimeKt.applyNodeUpdate(columnModifier, composer, setModifier);
            StoreHeaderModel header = new StoreHeaderModel(12, StoreUtilsKt.getStringResource(R.string.store_settings, composer), null, false);
            Object rememberedNavigation = composer.rememberedValue();
            if (rememberedNavigation == empty) {
                rememberedNavigation = new EmptyAction(1);
                composer.updateRememberedValue(rememberedNavigation);
            }
            Action0 onNavigation = (Action0) rememberedNavigation;
            // The IndexedCallback for selection is created once and never rebuilt.
            Object rememberedSelection = composer.rememberedValue();
            if (rememberedSelection == empty) {
                rememberedSelection = new IndexedCallback(10);
                composer.updateRememberedValue(rememberedSelection);
            }
            Action1 onSelection = (Action1) rememberedSelection;
            Object rememberedAction = composer.rememberedValue();
            if (rememberedAction == empty) {
                rememberedAction = new EmptyAction(1);
                composer.updateRememberedValue(rememberedAction);
            }
            Action0 onAction = (Action0) rememberedAction;
            StoreUtilsKt.StoreTopBar(header, new StoreHeaderActions(onNavigation, onSelection, onAction), composer, 0);
            UiModifier boxModifier = WeightModifiers.fillRemaining(BaseModifier.instance);
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap boxLocals = composer.currentLocalMap();
            UiModifier materializedBox = ModifierMaterializer.materialize(boxModifier, composer);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            RuntimeKt.applyNodeUpdate(boxPolicy, composer, setMeasurePolicy);
            RuntimeKt.applyNodeUpdate(boxLocals, composer, setLocals);
            RuntimeKt.applyNodeUpdate(boxKeyHash, composer, setKeyHash);
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            RuntimeKt.applyNodeUpdate(materializedBox, composer, setModifier);
            SettingsState value = (SettingsState) uiState.getValue();
            boolean intentChanged = composer.changedInstance(viewModel);
            Object rememberedIntent = composer.rememberedValue();
            if (intentChanged || rememberedIntent == empty) {
                IntentReference onIntent = new IntentReference(1, viewModel, StoreSettingsViewModel.class, "onIntent",
                        "onIntent(Lcom/example/wappstore/android/modules/store/ui/state/StoreSettingsUiIntent;)V", 0,
                        0, 8);
                composer.updateRememberedValue(onIntent);
                rememberedIntent = onIntent;
            }
            StoreScreensKt.SettingsContent(value, (Action1) rememberedIntent, composer, 0);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new PageRestartBlock(navigator, actions, changed, 1);
        }
    }

    /**
     * Root of the store UI. It keeps five saved state values, a snackbar state, a coroutine scope,
     * category labels and two permission launchers, then builds one event handler and a back
     * action, which together form the PageActions given to every page. It renders the scaffold
     * and, when the flag is set, the permission dialog above it.
     */
    public static final void StoreRoot(StoreNavigator navigator, UiComposer composer, int changed) {
        composer.startRestartGroup(655841959);
        // There is a single identity slot for navigator. (dirty & 3) != 2 lets the body run when
        // navigator changed or the force bit is set.
        int dirty = changed | (composer.changedInstance(navigator) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // Each saved value uses an empty input array, so no input change ever resets it. Its
            // initializer is remembered once so that the same supplier is passed on every
            // composition.
            Object[] sectionInputs = new Object[0];
            Object rememberedSection = composer.rememberedValue();
            SentinelValue empty = Remembered.empty;
            if (rememberedSection == empty) {
                rememberedSection = new InitialValue(18);
                composer.updateRememberedValue(rememberedSection);
            }
            MutableValue sectionState = (MutableValue) Saveables.rememberSaved(sectionInputs, (Action0) rememberedSection, composer);
            Object[] openedInputs = new Object[0];
            Object rememberedOpened = composer.rememberedValue();
            if (rememberedOpened == empty) {
                rememberedOpened = new InitialValue(19);
                composer.updateRememberedValue(rememberedOpened);
            }
            // openedAppId is later read as a nullable String. A non-null value means an app is
            // open.
            MutableValue openedAppId = (MutableValue) Saveables.rememberSaved(openedInputs, (Action0) rememberedOpened, composer);
            Object[] pageInputs = new Object[0];
            Object rememberedPage = composer.rememberedValue();
            if (rememberedPage == empty) {
                rememberedPage = new InitialValue(20);
                composer.updateRememberedValue(rememberedPage);
            }
            MutableValue pageState = (MutableValue) Saveables.rememberSaved(pageInputs, (Action0) rememberedPage, composer);
            Object[] dialogInputs = new Object[0];
            Object rememberedDialog = composer.rememberedValue();
            if (rememberedDialog == empty) {
                rememberedDialog = new InitialValue(21);
                composer.updateRememberedValue(rememberedDialog);
            }
            // This flag is later read as a Boolean and decides whether the permission dialog is
            // composed.
            MutableValue permissionDialogVisible = (MutableValue) Saveables.rememberSaved(dialogInputs, (Action0) rememberedDialog, composer);
            Object[] pendingInputs = new Object[0];
            Object rememberedPending = composer.rememberedValue();
            if (rememberedPending == empty) {
                rememberedPending = new InitialValue(17);
                composer.updateRememberedValue(rememberedPending);
            }
            MutableValue pendingState = (MutableValue) Saveables.rememberSaved(pendingInputs, (Action0) rememberedPending, composer);
            SavedStateHolder stateHolder = Saveables.rememberStateHolder(composer);
            // The snackbar state is remembered with no inputs. The scaffold, the notification
            // callback, the event handler and the dialog actions all share this one instance.
            Object rememberedSnackbar = composer.rememberedValue();
            if (rememberedSnackbar == empty) {
                rememberedSnackbar = new SnackbarState();
                composer.updateRememberedValue(rememberedSnackbar);
            }
            SnackbarState snackbarState = (SnackbarState) rememberedSnackbar;
            Context context = (Context) composer.consume(AndroidLocals.context);
            // One composition scope, remembered once, backs the notification callback, the dismiss
            // action and the permission request.
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = RuntimeKt.createCompositionScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            TaskScope coroutineScope = (TaskScope) rememberedScope;
            // Category labels are rebuilt on every composition inside their own group, since each
            // lookup reads a string resource. The LinkedHashMap keeps the category entries in
            // their iteration order.
            composer.startReplaceGroup(-1096049155);
            EntryList categories = StoreCategory.entries;
            int capacity = MapSizing.capacity(CollectionSizing.sizeOrDefault(categories, 10));
            // The computed capacity is raised to at least 16 before the map is created.
            LinkedHashMap<Object, String> labels = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            EntryIterator iterator = new EntryIterator(categories);
            while (iterator.hasNext()) {
                Object category = iterator.next();
                labels.put(category, StoreUtilsKt.getStringResource(ComposeHelpers.labelRes((StoreCategory) category), composer));
            }
            composer.end(false);
            String failureMessage = StoreUtilsKt.getStringResource(R.string.store_failure_permission, composer);
            String notificationMessage = StoreUtilsKt.getStringResource(R.string.store_notification_permission, composer);
            // The settings launcher reports back through an IndexedCallback that is remembered
            // once.
            PermissionContract settingsContract = new PermissionContract(1);
            Object rememberedSettingsResult = composer.rememberedValue();
            if (rememberedSettingsResult == empty) {
                rememberedSettingsResult = new IndexedCallback(7);
                composer.updateRememberedValue(rememberedSettingsResult);
            }
            ResultLauncher settingsLauncher = ComposeHelpers.rememberLauncher(settingsContract, (Action1) rememberedSettingsResult, composer, 48);
            PermissionContract notificationContract = new PermissionContract(0);
            // The notification callback captures the scope, the snackbar and the message, and it
            // is rebuilt when the scope or message changes.
            boolean notificationInvalid = composer.changedInstance(coroutineScope) | composer.changed(notificationMessage);
            Object rememberedNotificationResult = composer.rememberedValue();
            if (notificationInvalid || rememberedNotificationResult == empty) {
                rememberedNotificationResult = new PermissionResultCallback(coroutineScope, snackbarState, notificationMessage, 12);
                composer.updateRememberedValue(rememberedNotificationResult);
            }
            ResultLauncher notificationLauncher = ComposeHelpers.rememberLauncher(notificationContract, (Action1) rememberedNotificationResult, composer, 0);
            // The event handler captures the context, the notification launcher, navigator, the
            // snackbar, the labels and all five saved values. Any change among its inputs yields a
            // new handler, which pages then receive through PageActions.
            boolean handlerInvalid = composer.changed(openedAppId) | composer.changed(pageState) | composer.changed(sectionState)
                    | composer.changedInstance(context) | composer.changed(pendingState) | composer.changedInstance(notificationLauncher)
                    | composer.changedInstance(navigator) | composer.changedInstance(labels) | composer.changed(permissionDialogVisible);
            Object rememberedHandler = composer.rememberedValue();
            Object handler;
            if (!handlerInvalid && rememberedHandler != empty) {
                handler = rememberedHandler;
            } else {
                handler = new EventHandler(context, notificationLauncher, navigator, snackbarState, labels, openedAppId, pageState,
                        sectionState, pendingState, permissionDialogVisible, null);
                composer.updateRememberedValue(handler);
            }
            ComposeLambda2 eventHandler = (ComposeLambda2) handler;
            // Back navigation is built over the openedAppId holder and is rebuilt when that holder
            // changes.
            boolean openedChanged = composer.changed(openedAppId);
            Object rememberedBack = composer.rememberedValue();
            if (openedChanged || rememberedBack == empty) {
                rememberedBack = new ProviderLambda(openedAppId, 5);
                composer.updateRememberedValue(rememberedBack);
            }
            Action0 navigateBack = (Action0) rememberedBack;
            // PageActions pairs the back action with the event handler. Pages use the handler for
            // view-model effects and the detail page uses the back action for navigation.
            PageActions actions = new PageActions(navigateBack, eventHandler);
            // The back handler is enabled only while an app id is open.
            StoreUtilsKt.StoreBackHandler((String) openedAppId.getValue() != null, navigateBack, composer, 0);
            // navigator's slot is forwarded from dirty bits 1-3, and the second slot is passed as
            // 0x30.
            StoreScreenKt.attachSnackbar(navigator, snackbarState, composer, dirty & 0xe | 0x30);
            // Navigator events go to the same handler as view-model effects, so both paths update
            // the same saved state.
            StoreScreenKt.collectEvents(navigator.events, eventHandler, composer, 0);
            // The scaffold is filled by three remembered lambdas: one reading the section, page
            // and opened id, one holding the snackbar state, and the content, which also gets the
            // state holder, navigator and actions. The remaining slots stay at null or zero.
            ScaffoldLayout.scaffold(null, null, ComposableLambdas.rememberLambda(278694188, new SlotLambda(sectionState, pageState, openedAppId, 10), composer),
                    ComposableLambdas.rememberLambda(1355247597, new StoreStatusLambda(25, snackbarState), composer), null, 0, 0L, 0L, null,
                    ComposableLambdas.rememberLambda(-2138496650, new ScaffoldContent(stateHolder, openedAppId, navigator, actions, sectionState, pageState), composer),
                    composer, 805309824);
            // The dialog comes after the scaffold and is composed only while the flag is true. The
            // other branch opens an empty group with its own key, which keeps later slots aligned.
            if ((Boolean) permissionDialogVisible.getValue()) {
                composer.startReplaceGroup(385385896);
                // The dismiss action captures the flag holder, the scope and navigator, and it is
                // rebuilt when any of them changes.
                boolean dismissInvalid = composer.changed(permissionDialogVisible) | composer.changedInstance(coroutineScope) | composer.changedInstance(navigator);
                Object rememberedDismiss = composer.rememberedValue();
                if (dismissInvalid || rememberedDismiss == empty) {
                    rememberedDismiss = new DismissAction(coroutineScope, permissionDialogVisible, navigator, 4);
                    composer.updateRememberedValue(rememberedDismiss);
                }
                Action0 onDismiss = (Action0) rememberedDismiss;
                // The settings request captures the flag, the settings launcher, the scope, the
                // snackbar and the failure message, and it is rebuilt when any of its keyed inputs
                // changes.
                boolean requestInvalid = composer.changed(permissionDialogVisible) | composer.changedInstance(settingsLauncher)
                        | composer.changedInstance(coroutineScope) | composer.changed(failureMessage);
                Object rememberedRequest = composer.rememberedValue();
                if (requestInvalid || rememberedRequest == empty) {
                    rememberedRequest = new PermissionRequestAction(permissionDialogVisible, settingsLauncher, coroutineScope, snackbarState, failureMessage);
                    composer.updateRememberedValue(rememberedRequest);
                }
                showPermissionDialog(onDismiss, (Action0) rememberedRequest, composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(386080699);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new StoreStatusLambda(changed, 26, navigator);
        }
    }

    /**
     * Updates page. Like the detail page it takes an appId, but the refresh effect is keyed on the
     * view model alone, and appId is passed on to UpdatesContent instead.
     */
    public static final void StoreUpdatesPage(StoreNavigator navigator, String appId, PageActions actions, UiComposer composer, int changed) {
        composer.startRestartGroup(1329338815);
        int dirty = changed | (composer.changedInstance(navigator) ? 4 : 2) | (composer.changed(appId) ? 32 : 16)
                | (composer.changedInstance(actions) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            boolean navigatorChanged = composer.changed(navigator);
            Object remembered = composer.rememberedValue();
            SentinelValue empty = Remembered.empty;
            // The factory is rebuilt only when navigator changes.
            if (navigatorChanged || remembered == empty) {
                ViewModelCreator creator = new ViewModelCreator(navigator, 1);
                remembered = new ViewModelFactory(creator);
                composer.updateRememberedValue(remembered);
            }
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) remembered;
            ViewModelStoreOwner owner = ViewModelOwners.current(composer);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModelExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((ComponentHost) owner).defaultCreationExtras() : EmptyExtras.instance;
            StoreUpdatesViewModel viewModel = (StoreUpdatesViewModel) ViewModelLookup.obtain(ClassRegistry.kotlinClass(StoreUpdatesViewModel.class), owner, factory, extras, composer);
            ReadableState uiState = CompareUtilsKt.collectAsState(viewModel.uiState, composer);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object rememberedRefresh = composer.rememberedValue();
            if (viewModelChanged || rememberedRefresh == empty) {
                rememberedRefresh = new RefreshAction(9, viewModel);
                composer.updateRememberedValue(rememberedRefresh);
            }
            // With the view model as key, a new appId does not relaunch the refresh effect.
            bindViewModelEffect(viewModel, (Action0) rememberedRefresh, composer, 0);
            bindLifecycleEffect(viewModel.effects, actions.handleEvent, composer, 0);
            FillModifier fillMax = SizeModifiers.fillMax;
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, Alignments.start, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize(fillMax, composer);
            NodeFactory nodeFactory = NodeUpdaters.factory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeUpdaters.setMeasurePolicy;
            RuntimeKt.applyNodeUpdate(columnPolicy, composer, setMeasurePolicy);
            NodeSetter setLocals = NodeUpdaters.setLocals;
            RuntimeKt.applyNodeUpdate(locals, composer, setLocals);
            NodeSetter setKeyHash = NodeUpdaters.setKeyHash;
            RuntimeKt.applyNodeUpdate(keyHash, composer, setKeyHash);
            NodeAction applyKeyHash = NodeUpdaters.applyKeyHash;
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            NodeSetter setModifier = NodeUpdaters.setModifier;
            RuntimeKt.applyNodeUpdate(columnModifier, composer, setModifier);
            // The header has a fixed title and no badge, and its top-bar callbacks are remembered
            // once without inputs.
            StoreHeaderModel header = new StoreHeaderModel(12, StoreUtilsKt.getStringResource(R.string.store_updates, composer), null, false);
            Object rememberedNavigation = composer.rememberedValue();
            if (rememberedNavigation == empty) {
                rememberedNavigation = new EmptyAction(1);
                composer.updateRememberedValue(rememberedNavigation);
            }
            Action0 onNavigation = (Action0) rememberedNavigation;
            Object rememberedSelection = composer.rememberedValue();
            if (rememberedSelection == empty) {
                rememberedSelection = new IndexedCallback(9);
                composer.updateRememberedValue(rememberedSelection);
            }
            Action1 onSelection = (Action1) rememberedSelection;
            Object rememberedAction = composer.rememberedValue();
            if (rememberedAction == empty) {
                rememberedAction = new EmptyAction(1);
                composer.updateRememberedValue(rememberedAction);
            }
            Action0 onAction = (Action0) rememberedAction;
            StoreUtilsKt.StoreTopBar(header, new StoreHeaderActions(onNavigation, onSelection, onAction), composer, 0);
            UiModifier boxModifier = WeightModifiers.fillRemaining(BaseModifier.instance);
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap boxLocals = composer.currentLocalMap();
            UiModifier materializedBox = ModifierMaterializer.materialize(boxModifier, composer);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            RuntimeKt.applyNodeUpdate(boxPolicy, composer, setMeasurePolicy);
            RuntimeKt.applyNodeUpdate(boxLocals, composer, setLocals);
            RuntimeKt.applyNodeUpdate(boxKeyHash, composer, setKeyHash);
            RuntimeKt.applyNodeAction(composer, applyKeyHash);
            RuntimeKt.applyNodeUpdate(materializedBox, composer, setModifier);
            UpdatesState value = (UpdatesState) uiState.getValue();
            boolean intentChanged = composer.changedInstance(viewModel);
            Object rememberedIntent = composer.rememberedValue();
            if (intentChanged || rememberedIntent == empty) {
                IntentReference onIntent = new IntentReference(1, viewModel, StoreUpdatesViewModel.class, "onIntent",
                        "onIntent(Lcom/example/wappstore/android/modules/store/ui/state/StoreUpdatesUiIntent;)V", 0, 0,
                        9);
                composer.updateRememberedValue(onIntent);
                rememberedIntent = onIntent;
            }
            // dirty << 3 & 0x380 moves appId's slot from bits 4-6 to bits 7-9, which is the third
            // slot and matches appId's position among UpdatesContent's arguments. For example, a
            // changed appId (32) becomes 256.
            StoreScreensKt.UpdatesContent(value, (Action1) rememberedIntent, appId, composer, dirty << 3 & 0x380);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block holds navigator, appId, actions and changed.
            restartScope.updateBlock = new ScreenRestartBlock(navigator, appId, actions, changed, 2);
        }
    }

    /**
     * Returns the mean main-axis size of the visible items plus the group's spacing, or 0 when no
     * item is visible. Integer division truncates: sizes 10, 20 and 25 total 55, 55 / 3 = 18, and
     * with spacing 8 the result is 26.
     */
    public static final int averageItemSize(ItemGroup itemGroup) {
        List items = (List) itemGroup.visibleItemsInfo;
        // The empty check comes first, so the division below never divides by zero.
        boolean empty = items.isEmpty();
        int index = 0;
        if (empty) {
            return 0;
        }
        int size = ((Collection) items).size();
        int total = 0;
        for (; index < size; index++) {
            total += ((ItemInfo) items.get(index)).size;
        }
        return total / items.size() + itemGroup.mainAxisItemSpacing;
    }

    /**
     * Removes and returns the value at the root, index 0, which pushMinHeap keeps as the largest
     * value. The heap must not be empty. Because every copy of that value is removed, the next
     * root is strictly smaller. For example, [9, 5, 7, 5] returns 9 and leaves [7, 5, 5].
     */
    public static final int popMinHeap(IntHeap heap) {
        // Reading index 0 first fixes the value to remove. Every equal root found later is removed
        // as well.
        int top = heap.get(0);
        // Removes every copy of the root value, sifting the moved last element down each time.
        while (heap.size != 0 && heap.get(0) == top) {
            heap.set(0, heap.last());
            heap.removeAt(heap.size - 1);
            int size = heap.size;
            int half = size >>> 1;
            int index = 0;
            while (index < half) {
                int current = heap.get(index);
                // The children of index i sit at 2i + 1 (left) and 2i + 2 (right). index < half
                // guarantees that the left child exists.
                int right = (index + 1) * 2;
                int left = right - 1;
                int leftValue = heap.get(left);
                // When right equals size, only the left child exists, and control falls through to
                // the left comparison.
                if (right < size) {
                    int rightValue = heap.get(right);
                    // A tie between the children goes to the left child. The right child is taken
                    // only when it is strictly larger.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            heap.set(index, rightValue);
                            heap.set(right, current);
                            index = right;
                            continue;
                        }
                        // The right child is the larger one but is not larger than current, so
                        // heap order already holds here.
                        break;
                    }
                }
                // A left child that is not greater than current ends the sift. Otherwise the two
                // are swapped and the sift continues from the left index.
                if (leftValue <= current) {
                    break;
                }
                heap.set(index, leftValue);
                heap.set(left, current);
                index = left;
            }
        }
        return top;
    }

    /**
     * Inserts value and keeps the largest value at index 0. Only the root and the last element are
     * checked for equality, so an equal value stored elsewhere can still be inserted. For example,
     * pushing 8 into [9, 5, 7] gives [9, 8, 7, 5].
     */
    public static final void pushMinHeap(IntHeap heap, int value) {
        if (heap.size != 0 && (heap.get(0) == value || heap.get(heap.size - 1) == value)) {
            return;
        }
        // The value is appended at the end, and that end index becomes the hole that moves upward.
        int index = heap.size;
        heap.add(value);
        int parent;
        // Sifts the value up while it is greater than its parent.
        for (; index > 0; index = parent) {
            // (index + 1 >>> 1) - 1 is the parent of index for index > 0. For example, index 4
            // gives 5 >>> 1 = 2, minus 1, which is 1.
            parent = (index + 1 >>> 1) - 1;
            int parentValue = heap.get(parent);
            // An equal parent stops the sift, so equal values keep their earlier, higher position.
            if (value <= parentValue) {
                break;
            }
            // The parent moves down into the hole instead of being swapped, and value is written
            // only once, at its final index.
            heap.set(index, parentValue);
        }
        heap.set(index, value);
    }

    /**
     * A fixed bound yields its own value. Any other bound becomes Integer.MIN_VALUE for mode
     * ordinal 0 or Integer.MAX_VALUE for ordinal 1, and packConstraints recognizes both and never
     * clamps them.
     */
    public static int resolveDimension(Bound bound, ScaleMode mode) {
        if (bound instanceof FixedBound) {
            return ((FixedBound) bound).value;
        }
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            return Integer.MIN_VALUE;
        }
        if (ordinal == 1) {
            return Integer.MAX_VALUE;
        }
        // Any mode ordinal other than 0 or 1 has no mapping and throws.
        throw new UnmatchedBranchException();
    }

    /**
     * Computes the scale factor from source to destination size, taking the larger per-axis ratio
     * for mode ordinal 0 and the smaller for ordinal 1. For example, a 200x100 source and a
     * 100x100 destination give ratios 0.5 and 1.0, so ordinal 0 returns 1.0 and ordinal 1 returns
     * 0.5.
     */
    public static final double computeScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleMode mode) {
        // The division is done in double, so a zero source side yields Infinity, or NaN when the
        // destination side is also zero, rather than an exception.
        double widthScale = (double) dstWidth / srcWidth;
        double heightScale = (double) dstHeight / srcHeight;
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            return Math.max(widthScale, heightScale);
        }
        if (ordinal == 1) {
            return Math.min(widthScale, heightScale);
        }
        throw new UnmatchedBranchException();
    }

    /**
     * Packs a width and height into one long, after optionally replacing them from range and
     * clamping them to limits. The clamps only ever lower a value: width is capped by a fixed
     * limits.min and height by a fixed limits.max.
     */
    public static final long packConstraints(int width, int height, Range range, ScaleMode mode, Range limits) {
        // A bounded range replaces both incoming dimensions: width comes from range.min and height
        // from range.max, each either a fixed value or a mode-dependent extreme.
        if (!ResponseValidator.areEqual(range, Range.UNBOUNDED)) {
            width = resolveDimension(range.min, mode);
            height = resolveDimension(range.max, mode);
        }
        Bound bound = limits.min;
        Bound bound2 = limits.max;
        // The MIN_VALUE and MAX_VALUE extremes pass through unclamped, so their meaning survives
        // packing.
        if (bound instanceof FixedBound && width != Integer.MIN_VALUE && width != Integer.MAX_VALUE) {
            int limit = ((FixedBound) bound).value;
            if (width > limit) {
                width = limit;
            }
        }
        if (bound2 instanceof FixedBound && height != Integer.MIN_VALUE && height != Integer.MAX_VALUE) {
            int limit = ((FixedBound) bound2).value;
            if (height > limit) {
                height = limit;
            }
        }
        // Width goes in the high 32 bits and height in the low 32. Masking height with 0xffffffffL
        // stops a negative height from sign-extending over the width bits. For example, width 300
        // and height 200 give (300L << 32) | 200.
        return height & 0xffffffffL | (long) width << 32;
    }

    /**
     * Examines the parent directory of file, checking for null, existence, file versus directory,
     * and read and write access. Each outcome returns an IOException built by describeFileFailure
     * from file, with originalException as its cause.
     */
    public static IOException describeParentFailure(File file, IOException originalException) {
        File parentFile = file.getParentFile();
        // A path with no parent component has a null parent and goes directly to
        // describeFileFailure.
        if (parentFile == null) {
            return describeFileFailure(file, originalException);
        }
        if (!parentFile.exists()) {
            return describeFileFailure(file, originalException);
        }
        if (parentFile.isFile()) {
            if (parentFile.canRead()) {
                return parentFile.canWrite() ? describeFileFailure(file, originalException) : describeFileFailure(file, originalException);
            }
            if (parentFile.canWrite()) {
                return describeFileFailure(file, originalException);
            }
            return describeFileFailure(file, originalException);
        }
        if (parentFile.canRead()) {
            return parentFile.canWrite() ? describeFileFailure(file, originalException) : describeFileFailure(file, originalException);
        }
        if (parentFile.canWrite()) {
            return describeFileFailure(file, originalException);
        }
        return describeFileFailure(file, originalException);
    }

    /**
     * Builds a new IOException whose message starts with a fixed prefix followed by the file's
     * canonical path and free space, and whose cause is the given exception.
     */
    public static IOException describeFileFailure(File file, IOException cause) {
        StringBuilder sb = new StringBuilder("Inoperable file:");
        // getCanonicalPath can throw IOException. In that case the whole concatenation is
        // abandoned, so neither the path nor the free space is appended, only the fallback note.
        try {
            sb.append(" canonical[" + file.getCanonicalPath() + "] freeSpace[" + file.getFreeSpace() + "]");
        } catch (IOException unused) {
            sb.append(" failed to attach additional metadata");
        }
        String message = sb.toString();
        ResponseValidator.checkNotNullExpressionValue(message, "toString(...)");
        // Keeping cause as the new exception's cause means the first failure's stack trace is
        // still reachable from the returned exception.
        return new IOException(message, cause);
    }
}
