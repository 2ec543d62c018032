/*
 * Builds the parts of the store settings screen from one SettingsState and one callback, choosing
 * the part by kind. Kinds 0, 2, 4, 5, 6 and 7 call a StoreScreensKt render function again with the
 * same state and callback. Kinds 1 and 3 and the default draw inline: the cache-clear block, the
 * Wi-Fi-only row and the self-update block. Nothing here changes the state: every button or switch
 * sends through the callback, wrapped in an ActionDispatcher or CallbackMapper that the composer
 * keeps and rebuilds only when the callback changes.
 */
package app.store.ui4;

import com.jaltaza.wappstore.android.R;

import app.store.UpdateCheckState;
import app.store.model.CacheClearResult;
import app.store.util.StoreUtilsKt;
import app.store2.SettingsState;
import app.ui.components.CommunityButtonModel;
import app.ui.components.ComponentsKt;

import errors.ErrorCode;

import formatting.Formatters;

import r0.s2_2;
import r0.y2_2;

import theme.AppColors;

import u0.e0_2;
import u0.h1_2;

import w.c0_2;
import w.i1_2;
import w.j1_2;
import w.n1_2;
import w.y0_2;

public final class StoreScreenContent implements y7.e_2 {
    public final int kind;
    public final y7.c_2 callback;
    /**
     * This is only read. Every branch takes its flags, results and failures from it, and nothing
     * here writes to it.
     */
    public final SettingsState store;

    public StoreScreenContent(SettingsState settingsState, y7.c_2 callback, int kind) {
        this.kind = kind;
        this.store = settingsState;
        this.callback = callback;
    }

    /**
     * The flags argument is ignored, so this overload builds the same object as the three-argument
     * one.
     */
    public StoreScreenContent(SettingsState settingsState, y7.c_2 callback, int flags, int kind) {
        this.kind = kind;
        this.store = settingsState;
        this.callback = callback;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ((Number) obj2).getClass();
                StoreScreensKt.renderAboutStoreSection(this.store, this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            }
            case 1: {
                e0_2 composer = (e0_2) obj;
                int changed = (Integer) obj2;
                // The inline cases use a 3 mask. With changed 2, (2 & 3) == 2 and false is passed;
                // with 3 it is true. When composer.O returns false the whole block is skipped and
                // only composer.R() runs.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    y2_2.b(StoreUtilsKt.getStringResource(R.string.store_clear_cache_description, composer), null, AppColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    // The third argument is true while either isScanningCache or isClearingCache
                    // is set, so the button reflects both phases of the operation.
                    CommunityButtonModel clearButton = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_clear_cache, composer), false, this.store.isScanningCache || this.store.isClearingCache, 0.0f, 0L, null, 1018);
                    y7.c_2 callback = this.callback;
                    // A new ActionDispatcher with code 11 is built and stored with g0 only when
                    // composer.f(callback) is true or composer.L() returned u0.j_2.a. Otherwise
                    // the object from L() is reused. Every other handler in this class uses the
                    // same pattern.
                    boolean callbackChanged = composer.f(callback);
                    Object onClear = composer.L();
                    if (callbackChanged || onClear == u0.j_2.a) {
                        onClear = new ActionDispatcher(callback, 11);
                        composer.g0(onClear);
                    }
                    ComponentsKt.FilledActionButton(clearButton, (y7.a_2) onClear, null, composer, 0, 4);
                    CacheClearResult cacheResult = this.store.cacheResult;
                    // Each branch opens with W and its own key and closes with p(false), so the
                    // calls stay paired whether or not a result exists. With no result, nothing is
                    // drawn below the button.
                    if (cacheResult == null) {
                        composer.W(796789347);
                        composer.p(false);
                    } else {
                        composer.W(796789348);
                        // The result message takes three arguments in this order: deletedBytes
                        // formatted by Formatters.formatBytes, then skippedCount, then failedCount
                        // as they are.
                        y2_2.b(StoreUtilsKt.getFormattedStringResource(R.string.store_cache_result, new Object[]{Formatters.formatBytes(cacheResult.deletedBytes, composer), cacheResult.skippedCount, cacheResult.failedCount}, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(false);
                    }
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            }
            case 2: {
                ((Number) obj2).getClass();
                StoreScreensKt.renderStorageSection(this.store, this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            }
            case 3: {
                e0_2 composer = (e0_2) obj;
                int changed = (Integer) obj2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // Row holding the Wi-Fi texts and the switch
                    c0_2 rowModifier = n1_2.a;
                    // The row spaces its children by 16. composer.k(nodeFactory) is called when
                    // composer.S is true, otherwise composer.j0(). Either way, the five u0.p_2
                    // calls that follow hand the policy, locals, hash and materialized modifier to
                    // the same j2.f_2 slots the column below uses.
                    j1_2 rowPolicy = i1_2.a(w.i_2.g(16), k1.b_2.n, composer, 54);
                    int rowHash = Long.hashCode(composer.T);
                    h1_2 rowLocals = composer.l();
                    k1.o_2 rowMaterialized = k1.a_2.c(rowModifier, composer);
                    j2.g_2.a.getClass();
                    j2.e_2 nodeFactory = j2.f_2.b;
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    u0.p_2.z(rowPolicy, composer, j2.f_2.f);
                    u0.p_2.z(rowLocals, composer, j2.f_2.e);
                    u0.p_2.z(rowHash, composer, j2.f_2.g);
                    u0.p_2.v(composer, j2.f_2.h);
                    u0.p_2.z(rowMaterialized, composer, j2.f_2.d);
                    if (!(1.0f > 0.0d)) {
                        x.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Weighted column with title and description
                    y0_2 weight = new y0_2(1.0f, true);
                    // This column is built from the weight modifier, so it shares the row with the
                    // switch. The p(true) after its two texts closes the column before the switch
                    // is added, and a later p(true) closes the row.
                    w.u_2 columnPolicy = w.s_2.a(w.i_2.g(6), k1.b_2.o, composer, 6);
                    int columnHash = Long.hashCode(composer.T);
                    h1_2 columnLocals = composer.l();
                    k1.o_2 columnMaterialized = k1.a_2.c(weight, composer);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    u0.p_2.z(columnPolicy, composer, j2.f_2.f);
                    u0.p_2.z(columnLocals, composer, j2.f_2.e);
                    u0.p_2.z(columnHash, composer, j2.f_2.g);
                    u0.p_2.v(composer, j2.f_2.h);
                    u0.p_2.z(columnMaterialized, composer, j2.f_2.d);
                    y2_2.b(StoreUtilsKt.getStringResource(R.string.store_wifi_only, composer), null, 0L, 0L, y2.j_2.i, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                    y2_2.b(StoreUtilsKt.getStringResource(R.string.store_wifi_description, composer), null, AppColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    composer.p(true);
                    // isWifiOnly is a nullable Boolean. When it is null, no switch is drawn and
                    // switchShown stays null, which later selects the store_loading_preferences
                    // text.
                    Boolean wifiOnly = this.store.isWifiOnly;
                    y7.c_2 callback = this.callback;
                    j7.s_2 switchShown = null;
                    if (wifiOnly == null) {
                        composer.W(-331996481);
                        composer.p(false);
                    } else {
                        boolean wifiOnlyValue = wifiOnly.booleanValue();
                        composer.W(-331996480);
                        boolean callbackChanged = composer.f(callback);
                        Object onToggle = composer.L();
                        if (callbackChanged || onToggle == u0.j_2.a) {
                            // CallbackMapper kind 0 turns the switch's Boolean into a SetWifiOnly
                            // message for the callback.
                            onToggle = new CallbackMapper(callback, 0);
                            composer.g0(onToggle);
                        }
                        s2_2.a(wifiOnlyValue, (y7.c_2) onToggle, null, !this.store.isSavingPreference, null, composer, 0);
                        composer.p(false);
                        switchShown = j7.s_2.a;
                    }
                    // switchShown only records which branch ran above; it is set to j7.s_2.a when
                    // the switch was drawn.
                    if (switchShown == null) {
                        composer.W(2067508786);
                        y2_2.b(StoreUtilsKt.getStringResource(R.string.store_loading_preferences, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.W(2067499920);
                    }
                    // This p(false) closes whichever W group the if/else just opened. The p(true)
                    // that follows closes the row begun at the top of this case.
                    composer.p(false);
                    composer.p(true);
                    ErrorCode preferenceFailure = this.store.preferenceFailure;
                    // A preference failure adds its message, looked up through
                    // Formatters.errorMessageRes, and a retry button that sends code 12. Both are
                    // placed after the row has been closed.
                    if (preferenceFailure == null) {
                        composer.W(1688624830);
                        composer.p(false);
                    } else {
                        composer.W(1688624831);
                        y2_2.b(StoreUtilsKt.getStringResource(Formatters.errorMessageRes(preferenceFailure), composer), null, AppColors.errorText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        CommunityButtonModel retryButton = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_retry, composer), false, false, 0.0f, 0L, null, 1022);
                        boolean retryChanged = composer.f(callback);
                        Object onRetry = composer.L();
                        if (retryChanged || onRetry == u0.j_2.a) {
                            onRetry = new ActionDispatcher(callback, 12);
                            composer.g0(onRetry);
                        }
                        ComponentsKt.FilledActionButton(retryButton, (y7.a_2) onRetry, null, composer, 0, 4);
                        composer.p(false);
                    }
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            }
            case 4: {
                ((Number) obj2).getClass();
                // Kinds 6 and 7 both call renderDialog with the same arguments.
                StoreScreensKt.renderDownloadSettings(this.store, this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            }
            case 5: {
                ((Number) obj2).getClass();
                StoreScreensKt.renderScreen(this.store, this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            }
            case 6: {
                ((Number) obj2).getClass();
                StoreScreensKt.renderDialog(this.store, this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            }
            case 7: {
                ((Number) obj2).getClass();
                StoreScreensKt.renderDialog(this.store, this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            }
            default: {
                e0_2 composer = (e0_2) obj;
                int changed = (Integer) obj2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // The version text needs both versionName and versionCode. If either is null,
                    // the unknown-version string is used rather than a partly filled one.
                    String versionName = this.store.versionName;
                    UpdateCheckState selfUpdate = this.store.selfUpdate;
                    Long versionCode = this.store.versionCode;
                    String versionText;
                    if (versionName != null && versionCode != null) {
                        composer.W(1620722908);
                        versionText = StoreUtilsKt.getFormattedStringResource(R.string.store_build_version, new Object[]{this.store.versionName, versionCode}, composer);
                        composer.p(false);
                    } else {
                        composer.W(1620654336);
                        versionText = StoreUtilsKt.getStringResource(R.string.store_unknown_version, composer);
                        composer.p(false);
                    }
                    String statusText;
                    // selfUpdate must be non-null because ordinal() is called on it. Ordinals 0 to
                    // 5 each pick one status string; any other ordinal closes its group and then
                    // throws a5.c_2.
                    switch (selfUpdate.ordinal()) {
                        case 0:
                            composer.W(2130497107);
                            statusText = StoreUtilsKt.getStringResource(R.string.store_self_not_checked, composer);
                            composer.p(false);
                            break;
                        case 1:
                            composer.W(2130499787);
                            statusText = StoreUtilsKt.getStringResource(R.string.store_checking, composer);
                            composer.p(false);
                            break;
                        case 2:
                            composer.W(2130502549);
                            String availableVersion = this.store.availableVersion;
                            // A missing available version is passed as an empty string, so the
                            // format call never receives null.
                            if (availableVersion == null) {
                                availableVersion = "";
                            }
                            statusText = StoreUtilsKt.getFormattedStringResource(R.string.store_self_available, new Object[]{availableVersion}, composer);
                            composer.p(false);
                            break;
                        case 3:
                            composer.W(2130507342);
                            statusText = StoreUtilsKt.getStringResource(R.string.store_self_latest, composer);
                            composer.p(false);
                            break;
                        case 4:
                            composer.W(2130509965);
                            statusText = StoreUtilsKt.getStringResource(R.string.store_self_newer, composer);
                            composer.p(false);
                            break;
                        case 5:
                            composer.W(2130512372);
                            statusText = StoreUtilsKt.getStringResource(R.string.store_self_check_failed, composer);
                            composer.p(false);
                            break;
                        default:
                            composer.W(2130495576);
                            composer.p(false);
                            throw new a5.c_2();
                    }
                    // Both parts are joined into one line: the version text, then " · ", then the
                    // status text.
                    y2_2.b(versionText + " · " + statusText, null, AppColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    ErrorCode selfFailure = this.store.selfFailure;
                    if (selfFailure == null) {
                        composer.W(743228511);
                        composer.p(false);
                    } else {
                        // A self-update failure adds an error line under the status but does not
                        // change which button is chosen below.
                        composer.W(743228512);
                        y2_2.b(StoreUtilsKt.getStringResource(Formatters.errorMessageRes(selfFailure), composer), null, AppColors.errorText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                        composer.p(false);
                    }
                    y7.c_2 callback = this.callback;
                    // When an update is available, the button is the non-filled ActionButton with
                    // code 13, busy while isDownloadingSelf. In every other state it is a filled
                    // check button with code 14, busy only while CHECKING.
                    if (selfUpdate == UpdateCheckState.UPDATE_AVAILABLE) {
                        composer.W(743419875);
                        CommunityButtonModel updateButton = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_update_store, composer), false, this.store.isDownloadingSelf, 0.0f, 0L, null, 1018);
                        boolean callbackChanged = composer.f(callback);
                        Object onUpdate = composer.L();
                        if (callbackChanged || onUpdate == u0.j_2.a) {
                            onUpdate = new ActionDispatcher(callback, 13);
                            composer.g0(onUpdate);
                        }
                        ComponentsKt.ActionButton(updateButton, (y7.a_2) onUpdate, null, composer, 0, 4);
                        composer.p(false);
                    } else {
                        composer.W(743732975);
                        CommunityButtonModel checkButton = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_self_update, composer), false, selfUpdate == UpdateCheckState.CHECKING, 0.0f, 0L, null, 1018);
                        boolean callbackChanged = composer.f(callback);
                        Object onCheck = composer.L();
                        if (callbackChanged || onCheck == u0.j_2.a) {
                            onCheck = new ActionDispatcher(callback, 14);
                            composer.g0(onCheck);
                        }
                        ComponentsKt.FilledActionButton(checkButton, (y7.a_2) onCheck, null, composer, 0, 4);
                        composer.p(false);
                    }
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            }
        }
    }
}
