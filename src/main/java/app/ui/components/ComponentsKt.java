/*
 * Composable UI pieces for dialogs and status screens: text, filled, accent and icon buttons (each
 * wrapping its content in ContentContainer), a shadowed card, a focus-bordered text field, a
 * spinner, a loading label, and empty and error states. Every function follows the same steps. It
 * packs a change-state field per argument into an int called dirty, then either runs its body or
 * calls composer.R() depending on composer.O. Last, it asks composer.r() for a scope and, if one
 * exists, stores in scope.d an object holding the same arguments. ItemContent stacks an optional
 * secondary button and a primary button, choosing the primary variant from model.primaryRole and
 * sizing each with weightFor.
 */
package app.ui.components;

import app.background.ComponentBlock;

import app.background.SlotContent;

import app.store.ui4.StoreHeaderContent;

import app.ui.theme.AppColors;
import app.ui.theme.AppCorners;
import app.ui.theme.AppElevations;
import app.ui.theme.AppSizes;
import app.ui.theme.AppSpacing;

import b.s_2;

import app.store.ui2.t0_2;

import h2.s0_2;

import i5.w_2;

import j3.z_2;

import p0.g1_2;

import r0.c3_2;
import r0.d0_2;
import r0.d1_2;
import r0.d3_2;
import r0.o2_2;
import r0.t2_2;
import r0.y2_2;

import r1.i0_2;

import u0.e0_2;
import u0.h1_2;
import u0.i2_2;
import u0.m1_2;

import u2.n0_2;
import u2.y_2;

import w.c0_2;
import w.i1_2;
import w.j1_2;
import w.n1_2;
import w.q_2;
import w.u_2;
import w.y0_2;

/**
 * Stateless holder of static composable functions and two shared slot values; nothing here keeps
 * mutable state of its own.
 */
public abstract class ComponentsKt {
    // Shared composable slots; the icon slot is passed to the text field in StyledTextField.
    public static final e1.g_2 defaultIconSlot = new e1.g_2(273651059, new y_2(27, (byte) 0), false);
    public static final e1.g_2 defaultTrailingSlot = new e1.g_2(-339010216, new y_2(28, (byte) 0), false);

    /**
     * Accent-style button that hands ContentContainer a content lambda built from model and
     * onClick (CommunityButtonsComposable variant 3). When bit 4 of defaults is set the caller
     * omitted modifier, and k1.l_2.b is used instead.
     */
    public static final void ActionButton(CommunityButtonModel model, y7.a_2 onClick, k1.o_2 modifier, e0_2 composer, int changed, int defaults) {
        composer.X(1458379920);
        // Each argument owns a field of dirty: bits 1-2 for model, 16/32 for onClick, 128/256 for
        // modifier. The code writes 4, 32 or 256 when composer reports a difference and 2, 16 or
        // 128 when it does not.
        int dirty = (composer.f(model) ? 4 : 2) | changed | (composer.h(onClick) ? 32 : 16);
        int modifierDefault = defaults & 4;
        // A defaulted modifier gets 0x180 (both 128 and 256), and modifier is compared only when
        // the caller's changed leaves its field empty.
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        // The mask 0x93 keeps bits 0, 1, 4 and 7, and 146 is 2|16|128. For example, model and
        // onClick unchanged give 2|16, and a defaulted modifier's 0x180 contributes 128, so the
        // masked value is 146 and composer.O receives false as its second argument.
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier = k1.l_2.b;
            }
            // dirty >> 6 & 0xe moves modifier's field into bits 1-3 where ContentContainer reads
            // its own modifier (128 becomes 2, 256 becomes 4). The 0x30 presets content's field so
            // ContentContainer does not compare the lambda.
            ContentContainer(modifier, e1.m_2.d(369984557, new CommunityButtonsComposable(model, onClick, 3), composer), composer, dirty >> 6 & 0xe | 0x30);
        } else {
            composer.R();
        }
        // Captures the possibly defaulted modifier so the stored object receives the resolved
        // value together with the original defaults mask.
        k1.o_2 finalModifier = modifier;
        m1_2 scope = composer.r();
        if (scope != null) {
            // When composer.r() returns null nothing is stored. The trailing 1 is what separates
            // this object from FilledActionButton's ButtonUpdateScope, which passes 0.
            scope.d = new ButtonUpdateScope(model, onClick, finalModifier, changed, defaults, 1);
        }
    }

    /**
     * Emits one layout node built from the i1_2.a policy with spacing w.i_2.g(8). Its children, in
     * order, are: a progress indicator only while model.isLoading, then model.leadingContent when
     * it is non-null, then the label text.
     */
    public static final void ColoredLabel(CommunityButtonModel model, long color, e0_2 composer, int changed) {
        composer.X(1045493159);
        int dirty = changed | (composer.f(model) ? 4 : 2);
        // color is compared only when the caller has not already filled its field (0x30); with two
        // arguments the skip test below uses mask 0x13 against 18 = 2|16.
        if ((changed & 0x30) == 0) {
            dirty |= composer.e(color) ? 32 : 16;
        }
        if (composer.O(dirty & 1, (dirty & 0x13) != 18)) {
            j1_2 contentPolicy = i1_2.a(w.i_2.g(8), k1.b_2.n, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            h1_2 localMap = composer.l();
            k1.l_2 emptyModifier = k1.l_2.b;
            k1.o_2 materialized = k1.a_2.c(emptyModifier, composer);
            j2.g_2.a.getClass();
            j2.e_2 nodeFactory = j2.f_2.b;
            // Node emission: composer.S picks composer.k(nodeFactory) over composer.j0(). The
            // policy, locals map, key hash and materialized modifier are then written through the
            // matching j2.f_2 setters in this order; every node in this class repeats this
            // sequence.
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            u0.p_2.z(contentPolicy, composer, j2.f_2.f);
            u0.p_2.z(localMap, composer, j2.f_2.e);
            u0.p_2.z(compositeKeyHash, composer, j2.f_2.g);
            u0.p_2.v(composer, j2.f_2.h);
            u0.p_2.z(materialized, composer, j2.f_2.d);
            // Each branch opens with composer.W under its own key and closes with
            // composer.p(false), so the indicator appears only on the isLoading path while the
            // other path still opens and closes with a key.
            if (model.isLoading) {
                composer.W(907959557);
                // The indicator is sized 18 through n1_2.f and uses the caller's color; dirty &
                // 0x70 forwards the color field's bits to it.
                d1_2.a(n1_2.f(emptyModifier, 18), color, 2, 0L, 0, 0.0F, composer, dirty & 0x70 | 0x186, 56);
                composer.p(false);
            } else {
                composer.W(908138303);
                composer.p(false);
            }
            y7.e_2 leadingContent = model.leadingContent;
            // Both branches open with composer.W, and the single composer.p(false) after the if
            // closes whichever was opened.
            if (leadingContent == null) {
                composer.W(908169302);
            } else {
                composer.W(-940535541);
                leadingContent.g(composer, 0);
            }
            composer.p(false);
            String label = model.label;
            if (!(1.0F > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero");
            }
            // The label receives a weight modifier of 1.0 plus model.labelSize and
            // model.labelWeight; the remaining style arguments keep their zero or null values.
            y2_2.b(label, new y0_2(1.0F, false), 0L, model.labelSize, model.labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262060);
            // composer.p(true) closes the node opened by composer.Z() above.
            composer.p(true);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new ColoredLabelUpdateScope(model, color, changed);
        }
    }

    /**
     * Box-policy node, aligned with k1.b_2.h, that every button variant here uses for its body.
     * The modifier passes through w.b_2.x and n1_2.a with AppSizes.buttonMinHeight before content
     * is invoked.
     */
    public static final void ContentContainer(k1.o_2 modifier, e1.g_2 content, e0_2 composer, int changed) {
        composer.X(366638829);
        int dirty;
        // If the caller already set modifier's field (changed & 6), that value is taken as is and
        // no comparison is made.
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(content) ? 32 : 16;
        }
        if (composer.O(dirty & 1, (dirty & 0x13) != 18)) {
            k1.o_2 sizedModifier = n1_2.a(w.b_2.x(modifier), Float.NaN, AppSizes.buttonMinHeight);
            s0_2 boxPolicy = w.m_2.d(k1.b_2.h, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            h1_2 localMap = composer.l();
            k1.o_2 materialized = k1.a_2.c(sizedModifier, composer);
            j2.g_2.a.getClass();
            j2.e_2 nodeFactory = j2.f_2.b;
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            u0.p_2.z(boxPolicy, composer, j2.f_2.f);
            u0.p_2.z(localMap, composer, j2.f_2.e);
            u0.p_2.z(compositeKeyHash, composer, j2.f_2.g);
            u0.p_2.v(composer, j2.f_2.h);
            u0.p_2.z(materialized, composer, j2.f_2.d);
            // content runs through u0.p_2.a along with the value from d0_2.c.a(new g3.f_2(0));
            // dirty & 0x70 forwards content's field bits.
            u0.p_2.a(d0_2.c.a(new g3.f_2(0)), content, composer, dirty & 0x70 | 8);
            composer.p(true);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new j0.i_2(modifier, content, changed, 5);
        }
    }

    /**
     * Card with a shadow and rounded shape whose look comes from a CommunityCardStyle. OR-ing 0x10
     * marks style as unchanged, and content is never compared here. The body can therefore be
     * skipped only when the caller's changed already holds 128 in content's field.
     */
    public static final void MessageCard(k1.o_2 modifier, CommunityCardStyle style, e1.g_2 content, e0_2 composer, int changed) {
        composer.X(1586875364);
        int dirty = ((changed & 6) == 0 ? changed | (composer.f(modifier) ? 4 : 2) : changed) | 0x10;
        CommunityCardStyle resolvedStyle;
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            composer.T();
            // The passed style is kept only when bit 0 of changed is set and composer.y() is
            // false. Otherwise a new default CommunityCardStyle replaces it, so the null that
            // EmptyState passes becomes a default style whenever this branch runs.
            if ((changed & 1) != 0 && !composer.y()) {
                composer.R();
                resolvedStyle = style;
            } else {
                resolvedStyle = new CommunityCardStyle();
            }
            composer.q();
            // cornerRadius gives the shape used both for the shadow (shadowElevation, ambient and
            // key colors) and for o2_2.a, which is filled with containerColor and hosts content
            // through SlotContent(3, content).
            d0.d_2 shape = d0.e_2.a(resolvedStyle.cornerRadius);
            o2_2.a(o1.g_2.g(modifier, resolvedStyle.shadowElevation, shape, resolvedStyle.ambientShadowColor, resolvedStyle.keyShadowColor, 4), shape, resolvedStyle.containerColor, 0L, 0.0F,
                    e1.m_2.d(-2034512513, new SlotContent(3, content), composer), composer, 12582912, 56);
        } else {
            composer.R();
            resolvedStyle = style;
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            // resolvedStyle is stored rather than the raw argument, so a default built on this
            // pass is carried forward in place of null.
            scope.d = new ComponentBlock(modifier, resolvedStyle, content, changed, 14);
        }
    }

    /**
     * Passes actions.onDismiss to w_2.c together with z_2(3) and a content lambda from
     * CommunityDialogContent(layout, model, actions, 2). All three arguments are compared, and the
     * skip test uses 0x93 against 146.
     */
    public static final void ItemSurface(CommunityDialogModel model, CommunityDialogActions actions, CommunityDialogLayout layout, e0_2 composer, int changed) {
        composer.X(1625041006);
        int dirty = (composer.f(model) ? 4 : 2) | changed | (composer.f(actions) ? 32 : 16) | (composer.f(layout) ? 256 : 128);
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            composer.T();
            // The same composer.T / y / R / q sequence as MessageCard, except that no argument has
            // a default value to resolve.
            if ((changed & 1) != 0 && !composer.y()) {
                composer.R();
            }
            composer.q();
            w_2.c(actions.onDismiss, new z_2(3), e1.m_2.d(449360951, new CommunityDialogContent(layout, model, actions, 2), composer), composer, 432);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            // Uses the (model, actions, layout, changed, 3) constructor, which differs in argument
            // order from the content lambda above.
            scope.d = new CommunityDialogContent(model, actions, layout, changed, 3);
        }
    }

    /**
     * Pads the top by layout.topPadding and places children with AppSpacing.itemSpacing between
     * them. A filled secondary button comes first when model.secondaryAction is non-null, followed
     * by the primary button.
     */
    public static final void ItemContent(CommunityDialogModel model, CommunityDialogActions actions, CommunityDialogLayout layout, e0_2 composer, int changed) {
        composer.X(-898591023);
        int dirty = changed | (composer.f(model) ? 4 : 2) | (composer.f(actions) ? 32 : 16) | (composer.f(layout) ? 256 : 128);
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            k1.o_2 paddedModifier = w.b_2.u(n1_2.a, 0.0F, layout.topPadding, 0.0F, 13);
            q_2 arrangements = w.i_2.a;
            float spacing = AppSpacing.itemSpacing;
            k1.e_2 alignment = k1.b_2.q;
            j1_2 contentPolicy = i1_2.a(new w.f_2(spacing, new s_2(alignment)), k1.b_2.m, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            h1_2 localMap = composer.l();
            k1.o_2 materialized = k1.a_2.c(paddedModifier, composer);
            j2.g_2.a.getClass();
            j2.e_2 nodeFactory = j2.f_2.b;
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            u0.p_2.z(contentPolicy, composer, j2.f_2.f);
            u0.p_2.z(localMap, composer, j2.f_2.e);
            u0.p_2.z(compositeKeyHash, composer, j2.f_2.g);
            u0.p_2.v(composer, j2.f_2.h);
            u0.p_2.z(materialized, composer, j2.f_2.d);
            String secondaryAction = model.secondaryAction;
            // A null secondaryAction emits nothing but still opens and closes under its own key,
            // so the primary button sits first in the stack.
            if (secondaryAction == null) {
                composer.W(-649720224);
                composer.p(false);
            } else {
                composer.W(-649720223);
                // Passing 0 for both changed and defaults makes FilledActionButton compare every
                // argument, including the modifier from weightFor.
                FilledActionButton(new CommunityButtonModel(secondaryAction, false, false, layout.buttonHeight, 0L, null, 1014), actions.onSecondaryAction, weightFor(model, layout), composer, 0, 0);
                composer.p(false);
            }
            // Only ButtonRole.ACCENT selects ActionButton. Every other role gets TextActionButton,
            // whose model adds i9.k_2.B(14) and y2.j_2.h with mask 918 in place of 1014.
            if (model.primaryRole == ButtonRole.ACCENT) {
                composer.W(-648761083);
                ActionButton(new CommunityButtonModel(model.primaryAction, false, false, layout.buttonHeight, 0L, null, 1014), actions.onPrimaryAction, weightFor(model, layout), composer, 0, 0);
                composer.p(false);
            } else {
                composer.W(-648509363);
                TextActionButton(new CommunityButtonModel(model.primaryAction, false, false, layout.buttonHeight, i9.k_2.B(14), y2.j_2.h, 918), actions.onPrimaryAction, weightFor(model, layout), composer, 0, 0);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new CommunityDialogContent(model, actions, layout, changed, 1);
        }
    }

    /**
     * Text-style button (CommunityButtonsComposable variant 0). Unlike ActionButton, a
     * non-defaulted modifier is always compared, even when the caller's changed already carries
     * its 0x180 bits.
     */
    public static final void TextActionButton(CommunityButtonModel model, y7.a_2 onClick, k1.o_2 modifier, e0_2 composer, int changed, int defaults) {
        composer.X(-1851005714);
        int dirty = (composer.f(model) ? 4 : 2) | changed | (composer.h(onClick) ? 32 : 16);
        int modifierDefault = defaults & 4;
        int dirtyWithModifier;
        if (modifierDefault != 0) {
            dirtyWithModifier = dirty | 0x180;
        } else {
            dirtyWithModifier = dirty | (composer.f(modifier) ? 256 : 128);
        }
        if (composer.O(dirtyWithModifier & 1, (dirtyWithModifier & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier = k1.l_2.b;
            }
            ContentContainer(modifier, e1.m_2.d(-1231523599, new CommunityButtonsComposable(model, onClick, 0), composer), composer, dirtyWithModifier >> 6 & 0xe | 0x30);
        } else {
            composer.R();
        }
        k1.o_2 finalModifier = modifier;
        m1_2 scope = composer.r();
        if (scope != null) {
            // The stored object is a ComponentBlock with selector 13, not a ButtonUpdateScope.
            scope.d = new ComponentBlock(model, onClick, finalModifier, changed, defaults, 13);
        }
    }

    /**
     * Single-line text field bound to state.text and callbacks.onValueChange. It has a fixed
     * height, a shadowed rounded shape, and a border that appears on focus. modifier never enters
     * dirty, so the skip test depends on the caller's bit 128.
     */
    public static final void StyledTextField(TextFieldModel state, TextFieldCallbacks callbacks, k1.o_2 modifier, e0_2 composer, int changed) {
        composer.X(-398266165);
        int dirty = changed | (composer.f(state) ? 4 : 2) | (composer.f(callbacks) ? 32 : 16);
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            Object cachedSource = composer.L();
            u0.c_2 emptySlot = u0.j_2.a;
            // The interaction source is created only while the slot is still empty and reused
            // after that. The same instance feeds both isFocused and the field, so the border
            // follows the field's real focus.
            if (cachedSource == emptySlot) {
                cachedSource = new u.i_2();
                composer.g0(cachedSource);
            }
            u.i_2 interactionSource = (u.i_2) cachedSource;
            i2_2 isFocused = a.a_2.w(interactionSource, composer, 6);
            d0.d_2 shape = d0.e_2.a(AppCorners.textFieldCorner);
            String text = state.text;
            y7.c_2 onValueChange = callbacks.onValueChange;
            k1.o_2 shadowedModifier = o1.g_2.g(n1_2.b(modifier.d(n1_2.a), AppSizes.textFieldHeight), AppElevations.textFieldElevation, shape, AppColors.shadowAmbient, AppColors.shadowKey, 4);
            // (dirty & 0xe) == 4 means composer found state different. For example, a new state
            // gives 4 and a fresh u0.n1_2(3, state) is stored, while an equal one gives 2 and the
            // cached object is reused unless the slot is empty.
            int stateChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object cachedSemantics = composer.L();
            if (stateChanged != 0 || cachedSemantics == emptySlot) {
                cachedSemantics = new u0.n1_2(3, state);
                composer.g0(cachedSemantics);
            }
            k1.o_2 semanticsModifier = r2.n_2.a(shadowedModifier, false, (y7.c_2) cachedSemantics);
            k1.o_2 borderModifier;
            // Draws the focus border only while the field is focused.
            if ((Boolean) isFocused.getValue()) {
                long borderColor = AppColors.focusedBorder;
                i0_2 borderBrush = new i0_2(borderColor);
                borderModifier = new q.q_2(4, borderBrush, shape);
            } else {
                borderModifier = k1.l_2.b;
            }
            k1.o_2 fieldModifier = semanticsModifier.d(borderModifier);
            t0_2 keyboardOptions = new t0_2(119);
            // Applies the same rule to callbacks on its field (32 = different): the keyboard
            // action object is rebuilt only when callbacks change or nothing is cached yet.
            int callbacksChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object cachedAction = composer.L();
            if (callbacksChanged != 0 || cachedAction == emptySlot) {
                cachedAction = new u0.n1_2(4, callbacks);
                composer.g0(cachedAction);
            }
            y7.c_2 keyboardAction = (y7.c_2) cachedAction;
            e0.s0_2 keyboardActions = new e0.s0_2(keyboardAction, 47);
            // Text style is the theme value read through d3_2.a with its size replaced by
            // i9.k_2.B(23); every other field is passed as zero or null.
            n0_2 textStyle = n0_2.a(((c3_2) composer.j(d3_2.a)).j, 0L, 0L, null, null, 0L, i9.k_2.B(23), null, 16646143);
            long background = AppColors.background;
            long accent = AppColors.accent;
            long outline = AppColors.outline;
            long secondaryText = AppColors.secondaryText;
            long clear = r1.p_2.g;
            r0.i_2 colorScheme = (r0.i_2) composer.j(r0.k_2.a);
            g1_2 selectionColors = (g1_2) composer.j(p0.h1_2.a);
            t2_2 cachedColors = colorScheme.a0_3;
            // The scheme caches its default field colors; they are rebuilt when missing and copied when the selection colors differ.
            if (cachedColors != null) {
                if (!z7.k_2.a(cachedColors.k, selectionColors)) {
                    // Copies every field unchanged except k, which takes the current
                    // selectionColors, then writes the copy back so later calls see matching
                    // selection colors.
                    cachedColors = cachedColors.a(cachedColors.a, cachedColors.b, cachedColors.c, cachedColors.d, cachedColors.e, cachedColors.f, cachedColors.g, cachedColors.h, cachedColors.i, cachedColors.j, selectionColors,
                            cachedColors.l, cachedColors.m, cachedColors.n, cachedColors.o, cachedColors.p, cachedColors.q, cachedColors.r, cachedColors.s, cachedColors.t, cachedColors.u, cachedColors.v,
                            cachedColors.w, cachedColors.x, cachedColors.y, cachedColors.z, cachedColors.A, cachedColors.B, cachedColors.C, cachedColors.D, cachedColors.E, cachedColors.F, cachedColors.G,
                            cachedColors.H, cachedColors.I, cachedColors.J, cachedColors.K, cachedColors.L, cachedColors.M, cachedColors.N, cachedColors.O, cachedColors.P, cachedColors.Q);
                    colorScheme.a0_3 = cachedColors;
                }
            } else {
                // Builds the defaults from theme tokens and writes them into colorScheme.a0_3, so
                // this long construction runs only while the scheme has no cached value.
                cachedColors = new t2_2(r0.k_2.b(colorScheme, t0.i_2.x), r0.k_2.b(colorScheme, t0.i_2.C),
                        r1.p_2.b(t0.i_2.g, r0.k_2.b(colorScheme, t0.i_2.f)), r0.k_2.b(colorScheme, t0.i_2.r),
                        r0.k_2.b(colorScheme, t0.i_2.c), r0.k_2.b(colorScheme, t0.i_2.c), r0.k_2.b(colorScheme, t0.i_2.c),
                        r0.k_2.b(colorScheme, t0.i_2.c), r0.k_2.b(colorScheme, t0.i_2.b), r0.k_2.b(colorScheme, t0.i_2.q),
                        selectionColors, r0.k_2.b(colorScheme, t0.i_2.w), r0.k_2.b(colorScheme, t0.i_2.a),
                        r1.p_2.b(t0.i_2.e, r0.k_2.b(colorScheme, t0.i_2.d)), r0.k_2.b(colorScheme, t0.i_2.p),
                        r0.k_2.b(colorScheme, t0.i_2.z), r0.k_2.b(colorScheme, t0.i_2.H),
                        r1.p_2.b(t0.i_2.k, r0.k_2.b(colorScheme, t0.i_2.j)), r0.k_2.b(colorScheme, t0.i_2.t),
                        r0.k_2.b(colorScheme, t0.i_2.B), r0.k_2.b(colorScheme, t0.i_2.J),
                        r1.p_2.b(t0.i_2.o, r0.k_2.b(colorScheme, t0.i_2.n)), r0.k_2.b(colorScheme, t0.i_2.v),
                        r0.k_2.b(colorScheme, t0.i_2.y), r0.k_2.b(colorScheme, t0.i_2.G),
                        r1.p_2.b(t0.i_2.i, r0.k_2.b(colorScheme, t0.i_2.h)), r0.k_2.b(colorScheme, t0.i_2.s),
                        r0.k_2.b(colorScheme, t0.i_2.D), r0.k_2.b(colorScheme, t0.i_2.D),
                        r1.p_2.b(t0.i_2.g, r0.k_2.b(colorScheme, t0.i_2.f)), r0.k_2.b(colorScheme, t0.i_2.D),
                        r0.k_2.b(colorScheme, t0.i_2.A), r0.k_2.b(colorScheme, t0.i_2.I),
                        r1.p_2.b(t0.i_2.m, r0.k_2.b(colorScheme, t0.i_2.l)), r0.k_2.b(colorScheme, t0.i_2.u),
                        r0.k_2.b(colorScheme, t0.i_2.E), r0.k_2.b(colorScheme, t0.i_2.E),
                        r1.p_2.b(t0.i_2.g, r0.k_2.b(colorScheme, t0.i_2.E)), r0.k_2.b(colorScheme, t0.i_2.E),
                        r0.k_2.b(colorScheme, t0.i_2.F), r0.k_2.b(colorScheme, t0.i_2.F),
                        r1.p_2.b(t0.i_2.g, r0.k_2.b(colorScheme, t0.i_2.F)), r0.k_2.b(colorScheme, t0.i_2.F));
                colorScheme.a0_3 = cachedColors;
            }
            // Overrides the cached defaults: accent, background, outline and secondaryText at the
            // positions shown, and r1.p_2.g everywhere else.
            t2_2 fieldColors = cachedColors.a(accent, accent, clear, clear, background, background, clear, clear, accent, clear, null, accent, outline, clear, clear, accent, secondaryText, clear, clear, clear, clear, clear,
                    clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear, clear);
            // The placeholder lambda is built from e0.q_2(22, state). defaultIconSlot is passed as
            // a slot argument, and the interactionSource and shape are the same ones used for
            // focus tracking and the border.
            r0.s0_2.a(text, onValueChange, fieldModifier, textStyle, e1.m_2.d(-733271630, new e0.q_2(22, state), composer), defaultIconSlot, null, keyboardOptions, keyboardActions, true, 0, 0,
                    interactionSource, shape, fieldColors, composer, 113246208);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new e0.n_2(state, callbacks, modifier, changed, 9);
        }
    }

    /**
     * Note the argument order (changed, composer). The body runs when changed is non-zero and
     * draws an area of size 26 through q.k_2.a.
     */
    public static final void LoadingSpinner(int changed, e0_2 composer) {
        composer.X(-1187329064);
        if (composer.O(changed & 1, changed != 0)) {
            long spinnerColor = AppColors.secondaryText;
            k1.o_2 sizedModifier = n1_2.f(k1.l_2.b, 26);
            Object cachedDraw = composer.L();
            // The draw object is created only while the slot is empty, so it keeps the
            // AppColors.secondaryText value read on that first pass.
            if (cachedDraw == u0.j_2.a) {
                cachedDraw = new e0.d_2(4, spinnerColor);
                composer.g0(cachedDraw);
            }
            q.k_2.a(sizedModifier, (y7.c_2) cachedDraw, composer, 54);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new y_2(changed);
        }
    }

    /**
     * Filled variant of ActionButton: the same dirty and defaults handling, but with content from
     * CommunityButtonsComposable variant 2 and selector 0 on ButtonUpdateScope.
     */
    public static final void FilledActionButton(CommunityButtonModel model, y7.a_2 onClick, k1.o_2 modifier, e0_2 composer, int changed, int defaults) {
        composer.X(-1149817860);
        int dirty = (composer.f(model) ? 4 : 2) | changed | (composer.h(onClick) ? 32 : 16);
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier = k1.l_2.b;
            }
            ContentContainer(modifier, e1.m_2.d(1467007807, new CommunityButtonsComposable(model, onClick, 2), composer), composer, dirty >> 6 & 0xe | 0x30);
        } else {
            composer.R();
        }
        k1.o_2 finalModifier = modifier;
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new ButtonUpdateScope(model, onClick, finalModifier, changed, defaults, 0);
        }
    }

    /**
     * Icon button whose modifier field is always preset to 0x180 and never compared.
     * ContentContainer always receives k1.l_2.b, whatever modifier was passed.
     */
    public static final void IconActionButton(CommunityButtonModel model, y7.a_2 onClick, k1.o_2 modifier, e0_2 composer, int changed) {
        composer.X(-2143630259);
        int dirty = (composer.f(model) ? 4 : 2) | changed | (composer.h(onClick) ? 32 : 16) | 0x180;
        k1.o_2 usedModifier;
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            e1.g_2 contentLambda = e1.m_2.d(-660965590, new CommunityButtonsComposable(model, onClick, 1), composer);
            k1.l_2 modifiers = k1.l_2.b;
            ContentContainer(modifiers, contentLambda, composer, 54);
            // When the body runs, the stored object gets k1.l_2.b; when it is skipped, it gets the
            // caller's modifier.
            usedModifier = modifiers;
        } else {
            composer.R();
            usedModifier = modifier;
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new e0.n_2(model, onClick, usedModifier, changed, 8);
        }
    }

    /**
     * Shows a MessageCard whose content is built from title and description (StoreHeaderContent
     * variant 2), with the style left null so MessageCard supplies its default.
     */
    public static final void EmptyState(String title, String description, e0_2 composer, int changed) {
        composer.X(636561287);
        int dirty = (composer.f(title) ? 4 : 2) | changed | (composer.f(description) ? 32 : 16) | 0x180;
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            // 390 is 0x186, which presets modifier's field (6) and 0x180 for content. With
            // MessageCard's 0x10 the dirty value is 406, and 406 & 0x93 = 146.
            MessageCard(n1_2.a, null, e1.m_2.d(-1923216973, new StoreHeaderContent(2, title, description), composer), composer, 390);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new StoreHeaderContent(changed, 3, title, description);
        }
    }

    /**
     * Fills the area with n1_2.b through w.b_2.a, aligned with k1.b_2.h, and shows content from
     * d3.a_2(9, message, onRetry). Only message and onRetry are compared, against 18.
     */
    public static final void ErrorState(String message, y7.a_2 onRetry, e0_2 composer, int changed) {
        composer.X(-674998455);
        int dirty = (composer.f(message) ? 4 : 2) | changed | (composer.h(onRetry) ? 32 : 16);
        if (composer.O(dirty & 1, (dirty & 0x13) != 18)) {
            w.b_2.a(n1_2.b, k1.b_2.h, e1.m_2.d(-1784499917, new d3.a_2(9, message, onRetry), composer), composer, 3126, 4);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new ErrorStateUpdateScope(message, onRetry, changed);
        }
    }

    /**
     * A box filled with n1_2.b carries a semantics object built from label. Inside it, a stack
     * spaced by AppSpacing.itemSpacing holds a progress indicator in AppColors.accent followed by
     * label in AppColors.secondaryText.
     */
    public static final void LoadingLabel(String label, e0_2 composer, int changed) {
        composer.X(-1619765227);
        int dirty = changed | (composer.f(label) ? 4 : 2);
        // With a single argument the mask is 3, so 2 (compared and unchanged, bit 0 clear) is the
        // only value that gives composer.O a false second argument.
        if (composer.O(dirty & 1, (dirty & 3) != 2)) {
            c0_2 fillModifier = n1_2.b;
            int labelDirty = dirty & 0xe;
            // The semantics object is rebuilt only when label's field reads 4 (different) or the
            // slot is empty.
            int labelChanged = labelDirty == 4 ? 1 : 0;
            Object cachedSemantics = composer.L();
            if (labelChanged != 0 || cachedSemantics == u0.j_2.a) {
                cachedSemantics = new h8.g_2(label, 20);
                composer.g0(cachedSemantics);
            }
            k1.o_2 semanticsModifier = r2.n_2.a(fillModifier, false, (y7.c_2) cachedSemantics);
            s0_2 boxPolicy = w.m_2.d(k1.b_2.h, false);
            int compositeKeyHash = Long.hashCode(composer.T);
            h1_2 localMap = composer.l();
            k1.o_2 materialized = k1.a_2.c(semanticsModifier, composer);
            j2.g_2.a.getClass();
            j2.e_2 nodeFactory = j2.f_2.b;
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            j2.d_2 policySetter = j2.f_2.f;
            u0.p_2.z(boxPolicy, composer, policySetter);
            j2.d_2 localsSetter = j2.f_2.e;
            u0.p_2.z(localMap, composer, localsSetter);
            Integer keyHash = compositeKeyHash;
            j2.d_2 hashSetter = j2.f_2.g;
            u0.p_2.z(keyHash, composer, hashSetter);
            j2.c_2 hashApplier = j2.f_2.h;
            u0.p_2.v(composer, hashApplier);
            j2.d_2 modifierSetter = j2.f_2.d;
            u0.p_2.z(materialized, composer, modifierSetter);
            k1.e_2 alignment = k1.b_2.p;
            q_2 arrangements = w.i_2.a;
            u_2 stackPolicy = w.s_2.a(w.i_2.g(AppSpacing.itemSpacing), alignment, composer, 54);
            int innerKeyHash = Long.hashCode(composer.T);
            h1_2 innerLocalMap = composer.l();
            k1.o_2 innerMaterialized = k1.a_2.c(k1.l_2.b, composer);
            // The inner node reuses nodeFactory and the setter locals from the outer node, so both
            // go through identical emission steps.
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            u0.p_2.z(stackPolicy, composer, policySetter);
            u0.p_2.z(innerLocalMap, composer, localsSetter);
            u0.p_2.z(innerKeyHash, composer, hashSetter);
            u0.p_2.v(composer, hashApplier);
            u0.p_2.z(innerMaterialized, composer, modifierSetter);
            d1_2.a(null, AppColors.accent, 0.0F, 0L, 0, 0.0F, composer, 48, 61);
            // labelDirty forwards label's change field to the text; the 0x180 is added for a later
            // argument's field.
            y2_2.b(label, null, AppColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, labelDirty | 0x180, 0, 262138);
            // The first composer.p(true) closes the inner stack and the second closes the outer
            // box; both must follow the children in this order.
            composer.p(true);
            composer.p(true);
        } else {
            composer.R();
        }
        m1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new e0.q_2(changed, 23, label);
        }
    }

    /**
     * Both paths build y0_2(1.0F, true), so every dialog button gets weight 1.0 whether or not
     * model.secondaryAction is set.
     */
    public static final k1.o_2 weightFor(CommunityDialogModel model, CommunityDialogLayout layout) {
        if (model.secondaryAction != null) {
            if (!(1.0F > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero");
            }
            return new y0_2(1.0F, true);
        }
        if (!(1.0F > 0.0)) {
            x.a_2.a("invalid weight; must be greater than zero");
        }
        return new y0_2(1.0F, true);
    }
}
