/*
 * Packs three captured objects and an integer selector into one two-argument callback, whose g
 * method runs one of eleven bodies chosen by that selector. Most branches cast the captures and p1
 * back to their types and forward them, with a flag from u0.p_2.A, to another rendering function.
 * Branches 3, 4, 5 and the default instead build their content inline and guard it with a test on
 * the low two bits of p2. Branch 7 takes two floats and updates an accumulator held in its first
 * capture. The constructors differ only in which argument lands in which field, so each caller
 * must pair its argument order with the id it passes.
 */
package app.store.ui2;

import com.jaltaza.wappstore.android.R;

import app.store.components.ButtonGroup;
import app.store.components.ButtonModel;
import app.store.components.ButtonStyle;
import app.store.components.Buttons;
import app.store.control.StoreController;
import app.store.data.StoreApp;
import app.store.data.StoreDetails;
import app.store.data.StoreNotice;
import app.store.data.StorePage;
import app.store.detail.ActionLambda;
import app.store.model.AppStatus;
import app.store.state.DetailsUiState;
import app.store.state.StoreListState;
import app.store.theme.StoreColors;
import app.store.widgets.AppWidgets;

import r0.b2_2;
import r0.c3_2;
import r0.d3_2;
import r0.y2_2;

import s.a2_2;
import s.c2_2;

import u0.i2_2;
import u0.j2_2;

public final class StoreContentLambda implements y7.e_2 {
    /**
     * Selects the body in g: values 0 to 9 have their own case, and any other value falls to the
     * default branch.
     */
    public final int $arity;

    /**
     * The type of each capture depends on $arity and is only checked by the casts in g, so a
     * capture that does not match its id fails with ClassCastException when g runs, not at
     * construction.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Stores the captures in argument order, and id becomes $arity.
     */
    public StoreContentLambda(Object first, Object second, Object third, int id) {
        this.$arity = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fills the fields in the same order as the first constructor; only the static type of third
     * is narrower.
     */
    public StoreContentLambda(Object first, Object second, j7.c_2 third, int flags, int id) {
        this.$arity = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        switch ($arity) {
            case 0:
                {
                    k1.o_2 modifier = (k1.o_2) this.first;
                    p0.z0_2 manager = (p0.z0_2) this.second;
                    e1.g_2 content = (e1.g_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    ((Integer) p2).intValue();
                    TextFieldHelpers.Container(modifier, manager, content, composer, u0.p_2.A(385));
                    break;
                }
            case 1:
                {
                    StoreNotice notice = (StoreNotice) this.first;
                    y7.a_2 primaryAction = (y7.a_2) this.second;
                    y7.a_2 secondaryAction = (y7.a_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    ((Integer) p2).intValue();
                    d6.g_2.a(notice, primaryAction, secondaryAction, composer, u0.p_2.A(1));
                    break;
                }
            case 2:
                {
                    // Reads second and third before first, which matches the constructor that
                    // stores the modifier in first even though it takes the modifier last.
                    StoreDetails details = (StoreDetails) this.second;
                    StoreController controller = (StoreController) this.third;
                    k1.o_2 modifier = (k1.o_2) this.first;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    ((Integer) p2).intValue();
                    d6.g_2.e(details, controller, modifier, composer, u0.p_2.A(385));
                    break;
                }
            case 3:
                {
                    StoreApp app = (StoreApp) this.first;
                    DetailsUiState uiState = (DetailsUiState) this.second;
                    y7.c_2 onAction = (y7.c_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    int changed = (Integer) p2;
                    // The second argument is false only when the low two bits of changed equal 2;
                    // for example, changed = 6 gives 6 & 3 = 2. When the call returns false, the
                    // whole body is skipped and composer.R runs instead.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        k1.o_2 columnModifier = w.b_2.r(k1.l_2.b, 28);
                        w.u_2 columnPolicy = w.s_2.a(w.i_2.g(16), k1.b_2.o, composer, 6);
                        int compoundKey = Long.hashCode(composer.T);
                        u0.h1_2 localMap = composer.l();
                        k1.o_2 materialized = k1.a_2.c(columnModifier, composer);
                        j2.g_2.a.getClass();
                        j2.e_2 nodeFactory = j2.f_2.b;
                        // Takes the k(nodeFactory) path when composer.S is true and j0 otherwise.
                        // Either way, the five values are then written against the j2.f_2 slots in
                        // a fixed order, and the composer.p(true) after the refresh button closes
                        // this block.
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        u0.p_2.z(columnPolicy, composer, j2.f_2.f);
                        u0.p_2.z(localMap, composer, j2.f_2.e);
                        u0.p_2.z(compoundKey, composer, j2.f_2.g);
                        u0.p_2.v(composer, j2.f_2.h);
                        u0.p_2.z(materialized, composer, j2.f_2.d);
                        String icon = app.icon;
                        AppStatus status = app.status;
                        String name = app.name;
                        // Passed to both w.n1_2.i and w.n1_2.b, so changing this value changes
                        // both together.
                        float iconSize = 88;
                        AppWidgets.AppIcon(icon, name, w.n1_2.b(w.n1_2.i(iconSize), iconSize), composer, 384);
                        String title = app.name;
                        j2_2 typography = d3_2.a;
                        u2.n0_2 titleStyle = ((c3_2) composer.j(typography)).f;
                        y2_2.b(title, null, 0L, 0L, y2.j_2.i, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
                        y2_2.b(app.summary, null, StoreColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        AppWidgets.AppInfoRow(app, composer, 0);
                        Number requiredSdk = uiState.requiredSdk;
                        // Each side calls composer.W with its own key, and the single
                        // composer.p(false) after the if pairs with whichever side ran. The
                        // fullVersion block below instead calls p(false) inside each side.
                        if (requiredSdk == null) {
                            composer.W(-1342340241);
                        } else {
                            composer.W(-1342340240);
                            // intValue narrows any Number subtype to the int argument of the
                            // formatted string.
                            y2_2.b(d6.g_2.K(R.string.store_requires_sdk, new Object[]{requiredSdk.intValue()}, composer), null, 0L,
                                    0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        }
                        composer.p(false);
                        String fullVersion = uiState.fullVersion;
                        if (fullVersion == null) {
                            composer.W(-1342245753);
                            composer.p(false);
                        } else {
                            composer.W(-1342245752);
                            y2_2.b(d6.g_2.K(R.string.store_full_version, new Object[]{fullVersion}, composer), null, 0L, 0L, null, 0L,
                                    null, 0L, 0, false, 0, 0, ((c3_2) composer.j(typography)).l, composer, 0, 0, 131070);
                            composer.p(false);
                        }
                        String actionLabel = d6.g_2.J(b8.a_2.E(status), composer);
                        boolean actionRunning = uiState.actionRunning;
                        // The main action is disabled when there is nothing to install or update.
                        boolean actionEnabled = !k7.l_2.m0(new AppStatus[]{AppStatus.UNAVAILABLE, AppStatus.CURRENT_VERSION}).contains(status);
                        // For status UNAVAILABLE or CURRENT_VERSION, actionEnabled is false; for
                        // any other status it is true, independent of actionRunning.
                        ButtonModel actionButton = new ButtonModel(actionLabel, actionEnabled, actionRunning, 0.0F, 0L, null, 1016);
                        // A new ActionLambda with selector 0 is stored through g0 only when
                        // composer.f reports that onAction changed or composer.L returned the
                        // u0.j_2.a marker. Otherwise the value from L is passed to the button.
                        boolean actionChanged = composer.f(onAction);
                        Object actionCallback = composer.L();
                        u0.c_2 empty = u0.j_2.a;
                        if (actionChanged || actionCallback == empty) {
                            actionCallback = new ActionLambda(onAction, 0);
                            composer.g0(actionCallback);
                        }
                        y7.a_2 onActionClick = (y7.a_2) actionCallback;
                        w.c0_2 buttonModifier = w.n1_2.a;
                        Buttons.PrimaryButton(actionButton, onActionClick, buttonModifier, composer, 384, 0);
                        // The refresh model always has enabled false; only its running flag
                        // varies, following uiState.refreshing.
                        ButtonModel refreshButton = new ButtonModel(d6.g_2.J(R.string.store_refresh, composer), false, uiState.refreshing, 0.0F, 0L, null,
                                1018);
                        // Refresh reuses onAction with selector 1 and has its own L/g0 pair, so
                        // the two callbacks are cached and checked separately.
                        boolean refreshChanged = composer.f(onAction);
                        Object refreshCallback = composer.L();
                        if (refreshChanged || refreshCallback == empty) {
                            refreshCallback = new ActionLambda(onAction, 1);
                            composer.g0(refreshCallback);
                        }
                        Buttons.SecondaryButton(refreshButton, (y7.a_2) refreshCallback, buttonModifier, composer, 384, 0);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return j7.s_2.a;
                }
            case 4:
                {
                    y.v_2 listState = (y.v_2) this.first;
                    StoreListState storeState = (StoreListState) this.second;
                    y7.c_2 onEvent = (y7.c_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    int changed = (Integer) p2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        w.c0_2 listModifier = w.n1_2.b;
                        // The single | makes both composer.h and composer.f run on every pass. A
                        // change in either storeState or onEvent replaces the cached a0.e_2
                        // content.
                        boolean contentChanged = composer.h(storeState) | composer.f(onEvent);
                        Object content = composer.L();
                        if (contentChanged || content == u0.j_2.a) {
                            content = new a0.e_2(16, storeState, onEvent);
                            composer.g0(content);
                        }
                        v0.e_2.a(listModifier, listState, null, null, null, null, false, null, (y7.c_2) content, composer, 6, 508);
                    } else {
                        composer.R();
                    }
                    return j7.s_2.a;
                }
            case 5:
                {
                    k1.o_2 modifier = (k1.o_2) this.first;
                    u0.u0_2 state = (u0.u0_2) this.second;
                    e1.g_2 content = (e1.g_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    int changed = (Integer) p2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // There is no change check on state here. Only the u0.j_2.a marker from L
                        // leads to a new StateLambda, so a different state captured later does not
                        // replace a cached updater.
                        Object updater = composer.L();
                        if (updater == u0.j_2.a) {
                            updater = new StateLambda(state, 2);
                            composer.g0(updater);
                        }
                        k1.o_2 boxModifier = h2.z_2.m(modifier, (y7.c_2) updater);
                        h2.s0_2 boxPolicy = w.m_2.d(k1.b_2.d, true);
                        int compoundKey = Long.hashCode(composer.T);
                        u0.h1_2 localMap = composer.l();
                        k1.o_2 materialized = k1.a_2.c(boxModifier, composer);
                        j2.g_2.a.getClass();
                        j2.e_2 nodeFactory = j2.f_2.b;
                        composer.Z();
                        // Same node sequence as in branch 3, with the box policy in place of the
                        // column policy; composer.p(true) closes it after content runs.
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        u0.p_2.z(boxPolicy, composer, j2.f_2.f);
                        u0.p_2.z(localMap, composer, j2.f_2.e);
                        u0.p_2.z(compoundKey, composer, j2.f_2.g);
                        u0.p_2.v(composer, j2.f_2.h);
                        u0.p_2.z(materialized, composer, j2.f_2.d);
                        // content runs inside the node block, after the slots are written and
                        // before the block is closed.
                        content.g(composer, 0);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return j7.s_2.a;
                }
            case 6:
                {
                    b2_2 sheetState = (b2_2) this.second;
                    k1.o_2 modifier = (k1.o_2) this.first;
                    y7.f_2 content = (y7.f_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    ((Integer) p2).intValue();
                    // Forwards the three captures, with the flag from u0.p_2.A(7), the same way as
                    // branches 0, 1, 2, 8 and 9.
                    r0.f1_2.e(sheetState, modifier, content, composer, u0.p_2.A(7));
                    break;
                }
            case 7:
                {
                    // consumed.d holds the total already applied, so each call only requests the
                    // remaining difference. Example: target 100 with consumed.d at 30 requests 70;
                    // if the scope applies 50, consumed.d becomes 80, and the next call with
                    // target 100 requests 20.
                    z7.r_2 consumed = (z7.r_2) this.first;
                    c2_2 scrollLogic = (c2_2) this.second;
                    a2_2 scope = (a2_2) this.third;
                    float target = (Float) p1;
                    ((Float) p2).floatValue();
                    long delta = scrollLogic.h(scrollLogic.d(target - consumed.d));
                    // scope.a is read on every call, and its k field is the first argument passed
                    // to c.
                    c2_2 scopeLogic = scope.a;
                    float applied = scrollLogic.d(scrollLogic.g(scopeLogic.c(scopeLogic.k, delta, 1)));
                    consumed.d += applied;
                    break;
                }
            case 8:
                {
                    // As in branch 2, the modifier comes from first, where the constructor that
                    // takes it last stores it.
                    ButtonModel model = (ButtonModel) this.second;
                    y7.a_2 onClick = (y7.a_2) this.third;
                    k1.o_2 modifier = (k1.o_2) this.first;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    ((Integer) p2).intValue();
                    Buttons.TonalButton(model, onClick, modifier, composer, u0.p_2.A(1));
                    break;
                }
            case 9:
                {
                    ButtonGroup group = (ButtonGroup) this.second;
                    ButtonStyle style = (ButtonStyle) this.third;
                    k1.o_2 modifier = (k1.o_2) this.first;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    ((Integer) p2).intValue();
                    // The fixed argument 385 is the same one used by branches 0 and 2.
                    Buttons.ButtonRow(group, style, modifier, composer, u0.p_2.A(385));
                    break;
                }
            default:
                {
                    // Every $arity outside 0 to 9 ends here. The captures are cast to u0.u0_2, but
                    // pageState and messageState are read through the i2_2 type.
                    i2_2 pageState = (u0.u0_2) this.first;
                    u0.u0_2 targetState = (u0.u0_2) this.second;
                    i2_2 messageState = (u0.u0_2) this.third;
                    u0.e0_2 composer = (u0.e0_2) p1;
                    int changed = (Integer) p2;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        // i9.c_2.g runs only while messageState holds null. Otherwise only the W
                        // call with the other key and its p(false) run.
                        if ((String) messageState.getValue() == null) {
                            composer.W(406816368);
                            StorePage page = (StorePage) pageState.getValue();
                            // | makes both f calls run on every pass, and the cached p5.t callback
                            // is replaced when either state changed.
                            boolean statesChanged = composer.f(pageState) | composer.f(targetState);
                            Object onSelect = composer.L();
                            if (statesChanged || onSelect == u0.j_2.a) {
                                onSelect = new p5.t(18, pageState, targetState);
                                composer.g0(onSelect);
                            }
                            i9.c_2.g(page, (y7.c_2) onSelect, composer, 0);
                            composer.p(false);
                        } else {
                            composer.W(407006646);
                            composer.p(false);
                        }
                    } else {
                        composer.R();
                    }
                    return j7.s_2.a;
                }
        }
        // Reached only by the branches that end in break.
        return j7.s_2.a;
    }

    public StoreContentLambda(Object second, Object third, k1.o_2 first, int flags, int id) {
        this.$arity = id;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    public StoreContentLambda(b2_2 sheetState, k1.o_2 modifier, y7.f_2 content, int flags) {
        this.$arity = 6;
        this.second = sheetState;
        this.first = modifier;
        this.third = content;
    }
}
