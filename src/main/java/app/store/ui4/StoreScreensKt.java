/*
 * Renders the store's detail, home, settings and update screens, and the cards, tabs and dialogs
 * inside them, from immutable state objects; every user action leaves through the onIntent
 * callback. Each function has the same shape. It folds per-argument change bits into flags, then
 * either emits content or calls composer.R(). Finally it hands the scope from composer.r() a
 * lambda that captures its own arguments and i. The top-level functions renderStore,
 * renderContent, renderSettings and renderUpdateList branch on a status or dialog ordinal and then
 * overlay dialogs. Click handlers are kept across calls through composer.L() and composer.g0().
 */
package app.store.ui4;

import app.background.ActionLambda;
import app.background.ComposableRestartLambda;
import app.background.KeyedRestartLambda;
import app.background.LazyContentLambda;
import app.background.StateRestartLambda;

import app.error.ErrorCode;

import app.store.AppCategory;
import app.store.AppUpdateRowModel;
import app.store.StoreCardItem;
import app.store.StoreCardModel;
import app.store.detail.DetailBodyLambda;
import app.store.model.CacheClearPreview;
import app.store.model.StoreScreenshot;
import app.store.ui2.DetailContentLambda;
import app.store.ui2.StoreContentLambda;
import app.store.util.FormatUtilsKt;

import app.store2.DetailState;
import app.store2.HomeState;
import app.store2.SettingsState;
import app.store2.UpdatesState;

import app.ui.components.CommunityButtonModel;
import app.ui.components.CommunityDialogActions;
import app.ui.components.CommunityDialogModel;
import app.ui.components.CommunityDialogStyle;
import app.ui.components.ComponentsKt;
import app.ui.dialogs.ConfirmDialogKt;
import app.ui.theme.StoreColors;

import com.jaltaza.wappstore.android.R;

import java.util.ArrayList;
import java.util.List;

import net.zendezo.DownloadFlow;

import r0.y2_2;

import u0.e0_2;
import u0.h1_2;
import u0.m1_2;

import w.c0_2;
import w.e1_2;
import w.i1_2;
import w.j1_2;
import w.n1_2;

import y.v_2;
import y.x_2;

/**
 * Holds no instance state: only static render functions and three prebuilt banner slot lambdas
 * that any screen may reuse.
 */
public abstract class StoreScreensKt {
   // Composable lambdas shared by the store screens.
   public static final e1.g_2 renderBannerSlotA;
   public static final e1.g_2 renderBannerSlotB;
   public static final e1.g_2 renderBannerSlotC;

   static {
      // The three slots share StoreSlotContent and differ only in the index 0, 1 or 2. Each is
      // wrapped in e1.g_2 with its own fixed integer key and false, so the keys must stay distinct
      // if slots are added.
      StoreSlotContent slotA = new StoreSlotContent(0);
      renderBannerSlotA = new e1.g_2(1976768761, slotA, false);
      StoreSlotContent slotB = new StoreSlotContent(1);
      renderBannerSlotB = new e1.g_2(-521067728, slotB, false);
      StoreSlotContent slotC = new StoreSlotContent(2);
      renderBannerSlotC = new e1.g_2(763994801, slotC, false);
   }

   /**
    * Shows the detail state's card model inside a section card, and emits nothing when state.card
    * is null.
    */
   public static final void renderBanner(DetailState state, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(-1416700193);
      // Bit 4 means state was reported changed and 2 means unchanged; 32 and 16 mean the same for
      // onIntent, and i supplies bit 0 and any caller bits. Example: both unchanged and i = 0
      // gives flags = 2 | 16 = 18.
      int flags = (composer.h(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      m1_2 scope;
      StateActionDispatcher update;
      // The second argument is false only when flags & 0x13 equals 18, meaning both arguments are
      // unchanged and bit 0 is clear. In that case the else branch calls composer.R() instead of
      // rebuilding the card. Example: flags = 18 gives 18 & 19 = 18, so the argument is false.
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         StoreCardItem card = state.card;
         // A null card returns early after giving the scope variant 2 of StateActionDispatcher, so
         // the trailing variant 3 registration below never runs on this path. Either way, exactly
         // one lambda is attached.
         if (card == null) {
            scope = composer.r();
            if (scope != null) {
               update = new StateActionDispatcher(state, onIntent, i, 2);
               scope.d = update;
               return;
            }
            return;
         }
         StoreCardModel model = card.model;
         // Only card.model is taken from the card; the whole state and onIntent also go to
         // StoreContentLambda variant 3, which receives the section card's content slot.
         ComponentsKt.renderSectionCard(n1_2.a, null, e1.m_2.d(-79831285, new StoreContentLambda(model, state, onIntent, 3), composer), composer, 390);
      } else {
         composer.R();
      }
      scope = composer.r();
      if (scope == null) {
         return;
      }
      update = new StateActionDispatcher(state, onIntent, i, 3);
      scope.d = update;
   }

   /**
    * Lays out a column with 12 spacing that holds one row with 8 spacing, and the row holds one
    * button per AppCategory entry. The selected category gets the primary style and all others the
    * secondary style.
    */
   public static final void renderTabs(AppCategory selected, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(-1977414350);
      // The enum is compared by ordinal through composer.d rather than by reference, so change
      // detection rests on the category's position in AppCategory.
      int flags = (composer.d(selected.ordinal()) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         c0_2 modifier = n1_2.a;
         w.u_2 columnPolicy = w.s_2.a(w.i_2.g(12), k1.b_2.o, composer, 6);
         int hashCode = Long.hashCode(composer.T);
         h1_2 localMap = composer.l();
         k1.o_2 materialized = k1.a_2.c(modifier, composer);
         j2.g_2.a.getClass();
         j2.e_2 factory = j2.f_2.b;
         // composer.S picks composer.k(factory) or composer.j0(). After either, the measure
         // policy, local map, key hash, composite key and modifier are applied in that fixed
         // order; the row below repeats the same sequence with its own values.
         composer.Z();
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.j0();
         }
         j2.d_2 setMeasurePolicy = j2.f_2.f;
         u0.p_2.z(columnPolicy, composer, setMeasurePolicy);
         j2.d_2 setLocalMap = j2.f_2.e;
         u0.p_2.z(localMap, composer, setLocalMap);
         Integer keyHash = hashCode;
         j2.d_2 setKeyHash = j2.f_2.g;
         u0.p_2.z(keyHash, composer, setKeyHash);
         j2.c_2 setCompositeKey = j2.f_2.h;
         u0.p_2.v(composer, setCompositeKey);
         j2.d_2 setModifier = j2.f_2.d;
         u0.p_2.z(materialized, composer, setModifier);
         // The row modifier combines the plain modifier with a value obtained from the composer,
         // so the row gets behaviour the outer column does not have.
         k1.o_2 rowModifier = q.k_2.l(modifier, q.k_2.k(composer), false);
         j1_2 rowPolicy = i1_2.a(w.i_2.g(8), k1.b_2.m, composer, 6);
         int rowHashCode = Long.hashCode(composer.T);
         h1_2 rowLocalMap = composer.l();
         k1.o_2 rowMaterialized = k1.a_2.c(rowModifier, composer);
         composer.Z();
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.j0();
         }
         u0.p_2.z(rowPolicy, composer, setMeasurePolicy);
         u0.p_2.z(rowLocalMap, composer, setLocalMap);
         u0.p_2.z(rowHashCode, composer, setKeyHash);
         u0.p_2.v(composer, setCompositeKey);
         u0.p_2.z(rowMaterialized, composer, setModifier);
         // This group is closed by the p(false) after the loop. The two p(true) calls that follow
         // pair with the row's and column's Z() calls, in reverse order.
         composer.W(464316152);
         q7.b_2 categories = AppCategory.entries;
         k7.b_2 iterator = new k7.b_2(categories);
         while (iterator.hasNext()) {
            AppCategory category = (AppCategory) iterator.next();
            int ordinal = category.ordinal();
            int labelRes;
            // Maps ordinal 0 to store_all, 1 to store_screening and 2 to store_game. Any other
            // ordinal throws a5.c_2, so a new AppCategory entry needs a label here before it can
            // render.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw new a5.c_2();
                  }
                  labelRes = R.string.store_game;
               } else {
                  labelRes = R.string.store_screening;
               }
            } else {
               labelRes = R.string.store_all;
            }
            String label = d6.g_2.J(labelRes, composer);
            // The cached click handler is rebuilt when onIntent's bits equal 32 (reported changed)
            // or when the category ordinal differs from what was stored. Otherwise the
            // ActionLambda from the previous call is reused.
            boolean changed = (flags & 0x70) == 32 | composer.d(category.ordinal());
            Object onClickValue = composer.L();
            if (changed || onClickValue == u0.j_2.a) {
               onClickValue = new ActionLambda(5, onIntent, category);
               composer.g0(onClickValue);
            }
            y7.a_2 onClick = (y7.a_2) onClickValue;
            // Selected and unselected buttons open different W keys, so changing the selection
            // swaps groups instead of updating a button in place.
            if (selected == category) {
               composer.W(-736481287);
               ComponentsKt.renderPrimaryButton(new CommunityButtonModel(label, false, false, 48, 0L, null, 1014), onClick, null, composer, 0, 4);
               composer.p(false);
               continue;
            }
            composer.W(-736355241);
            ComponentsKt.renderSecondaryButton(new CommunityButtonModel(label, false, false, 48, 0L, null, 1014), onClick, null, composer, 0, 4);
            composer.p(false);
         }
         composer.p(false);
         composer.p(true);
         composer.p(true);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         // Captures selected, onIntent and the original i rather than the computed flags, together
         // with variant 3.
         scope.d = new ComposableRestartLambda(i, 3, selected, onIntent);
      }
   }

   /**
    * Fills the available space with 24 padding and hands state and onIntent to DetailBodyLambda
    * variant 4 as the body content.
    */
   public static final void renderTopBar(DetailState state, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(1176589176);
      int flags = (composer.h(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         w.b_2.a(w.b_2.r(n1_2.b, 24), null, e1.m_2.d(328041826, new DetailBodyLambda(4, state, onIntent), composer), composer, 3078, 6);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StateActionDispatcher(state, onIntent, i, 1);
      }
   }

   /**
    * Shows the about text and the release notes as two separate info rows, each titled by its own
    * string resource.
    */
   public static final void renderAboutSection(DetailState state, e0_2 composer, int i) {
      composer.X(648385431);
      // Only state is tracked, so the skip test uses mask 3 and value 2. Example: unchanged state
      // with i = 0 gives flags = 2, and 2 & 3 = 2 selects the composer.R() branch.
      int flags = (composer.h(state) ? 4 : 2) | i;
      if (composer.O(flags & 1, (flags & 3) != 2)) {
         renderInfoRow(d6.g_2.J(R.string.store_about_app, composer), state.aboutText, composer, 0);
         renderInfoRow(d6.g_2.J(R.string.store_release_notes, composer), state.releaseNotes, composer, 0);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new DetailContentLambda(i, 4, state);
      }
   }

   /**
    * Both strings are compared with composer.f, as the settings functions do, while the
    * DetailState-based functions use composer.h.
    */
   public static final void renderInfoRow(String title, String description, e0_2 composer, int i) {
      composer.X(-1457953746);
      int flags = (composer.f(title) ? 4 : 2) | i | (composer.f(description) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         // StoreHeaderContent variant 0 is the card content; the restart lambda below is a
         // different constructor taking i and variant 1.
         ComponentsKt.renderSectionCard(n1_2.a, null, e1.m_2.d(-388600998, new StoreHeaderContent(0, title, description), composer), composer, 390);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreHeaderContent(i, 1, title, description);
      }
   }

   /**
    * Wraps the download settings controls in a titled section. StoreScreenContent variant 3 draws
    * the controls and variant 4 is the restart lambda.
    */
   public static final void renderDownloadSettings(SettingsState settings, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(-58959179);
      int flags = (composer.f(settings) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         // Passing 48 sets both content bits 16 and 32. Within the 0x13 mask only 16 remains, so
         // renderSectionHeader can still reach the skip value 18 when the title is unchanged.
         renderSectionHeader(R.string.store_download_settings, e1.m_2.d(1522203094, new StoreScreenContent(settings, onIntent, 3), composer), composer, 48);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreScreenContent(settings, onIntent, i, 4);
      }
   }

   /**
    * Renders the home items in a grid built from z.a_2(300), with 24 padding on every side and 20
    * spacing both between rows and between columns.
    */
   public static final void renderCard(HomeState state, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(1895488298);
      int flags = (composer.h(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         z.a_2 columns = new z.a_2(300);
         c0_2 modifier = n1_2.b;
         float padding = 24;
         e1_2 contentPadding = new e1_2(padding, padding, padding, padding);
         float spacing = 20;
         w.f_2 horizontalSpacing = w.i_2.g(spacing);
         w.f_2 verticalSpacing = w.i_2.g(spacing);
         // The LazyContentLambda variant 14 item builder is rebuilt when state changed or when
         // onIntent's bits equal 32. Otherwise the stored instance is passed on, so the grid gets
         // the same object back.
         boolean changed = composer.h(state) | (flags & 0x70) == 32;
         Object content = composer.L();
         if (changed || content == u0.j_2.a) {
            content = new LazyContentLambda(14, state, onIntent);
            composer.g0(content);
         }
         v3.a_2.b(columns, modifier, null, contentPadding, verticalSpacing, horizontalSpacing, null, false, null, (y7.c_2) content, composer, 1772592);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreUpdatesContent(state, onIntent, i, 0);
      }
   }

   /**
    * Titles a section card with a string resource and places the caller's content lambda beneath
    * it through BuildInfoRow.
    */
   public static final void renderSectionHeader(int titleRes, e1.g_2 content, e0_2 composer, int i) {
      composer.X(-610511929);
      // Only titleRes is compared; the content lambda's bits come from i. Example: unchanged title
      // and i = 48 give flags = 2 | 48 = 50, and 50 & 0x13 = 18 takes the composer.R() path.
      int flags = (composer.d(titleRes) ? 4 : 2) | i;
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         ComponentsKt.renderSectionCard(n1_2.a, null, e1.m_2.d(-13197797, new BuildInfoRow(titleRes, content), composer), composer, 390);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new BuildInfoRow(titleRes, i, content);
      }
   }

   /**
    * Shows the settings dialog chosen by settings.dialog. Ordinal 1 clears the cache, 2 confirms a
    * store self-update, 3 is help and 4 is privacy; any other nonzero ordinal throws a5.c_2.
    */
   public static final void renderDialog(SettingsState settings, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(-1088264011);
      int flags = (composer.f(settings) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      m1_2 scope;
      StoreScreenContent update;
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         int callbackFlags = flags & 0x70;
         // Kept as an int flag, but it is true exactly when onIntent's bits equal 32, as in the
         // other callbacks here.
         int dismissChanged = callbackFlags == 32 ? 1 : 0;
         Object dismissValue = composer.L();
         u0.c_2 empty = u0.j_2.a;
         if (dismissChanged != 0 || dismissValue == empty) {
            // ActionDispatcher variant 17 serves as the dismiss action for every dialog, and as
            // the confirm action for help and privacy as well.
            dismissValue = new ActionDispatcher(onIntent, 17);
            composer.g0(dismissValue);
         }
         y7.a_2 onDismiss = (y7.a_2) dismissValue;
         int ordinal = settings.dialog.ordinal();
         // Ordinal 0 means no dialog is shown.
         if (ordinal == 0) {
            // The early return gives the scope variant 6, so the variant 7 registration at the end
            // runs only when a dialog was built or the composer.R() branch ran. The W group is
            // still closed here so the group structure matches.
            composer.W(-2059764217);
            composer.p(false);
            scope = composer.r();
            if (scope != null) {
               update = new StoreScreenContent(settings, onIntent, i, 6);
               scope.d = update;
               return;
            }
            return;
         }
         CommunityDialogModel dialog;
         // Each case opens its own W key and closes it before leaving. The unmatched case also
         // closes its group before throwing.
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  if (ordinal != 4) {
                     composer.W(-2144654554);
                     composer.p(false);
                     throw new a5.c_2();
                  }
                  composer.W(-2144623374);
                  String title = d6.g_2.J(R.string.store_privacy, composer);
                  String body = d6.g_2.J(R.string.store_privacy_body, composer);
                  String close = d6.g_2.J(R.string.store_close, composer);
                  // Help and privacy offer only a close label with no cancel label, while the
                  // clear-cache and self-update dialogs pass both a confirm and a cancel label.
                  dialog = new CommunityDialogModel(title, body, close, null, null, 248);
                  composer.p(false);
               } else {
                  composer.W(-2144630388);
                  String title = d6.g_2.J(R.string.store_help, composer);
                  String body = d6.g_2.J(R.string.store_help_body, composer);
                  String close = d6.g_2.J(R.string.store_close, composer);
                  dialog = new CommunityDialogModel(title, body, close, null, null, 248);
                  composer.p(false);
               }
            } else {
               composer.W(-2144639780);
               String title = d6.g_2.J(R.string.store_self_confirm_title, composer);
               String body = d6.g_2.J(R.string.store_self_confirm_body, composer);
               String confirm = d6.g_2.J(R.string.store_update_store, composer);
               String cancel = d6.g_2.J(R.string.store_cancel, composer);
               dialog = new CommunityDialogModel(title, body, confirm, cancel, null, 240);
               composer.p(false);
            }
         } else {
            composer.W(-2144652359);
            String title = d6.g_2.J(R.string.store_clear_cache_title, composer);
            CacheClearPreview cachePreview = settings.cachePreview;
            // The body formats the cache preview's totalBytes into the string; a missing preview
            // is formatted as 0L rather than skipping the dialog.
            String body = d6.g_2.K(R.string.store_clear_cache_body,
                  new Object[]{FormatUtilsKt.formatSize(cachePreview != null ? cachePreview.totalBytes : 0L, composer)}, composer);
            String confirm = d6.g_2.J(R.string.store_confirm, composer);
            String cancel = d6.g_2.J(R.string.store_cancel, composer);
            dialog = new CommunityDialogModel(title, body, confirm, cancel, null, 240);
            composer.p(false);
         }
         // The confirm action comes from a second switch on the same ordinal. Ordinal 1 uses
         // ActionDispatcher 18, ordinal 2 uses 19, and any other ordinal reuses onDismiss.
         int confirmOrdinal = settings.dialog.ordinal();
         y7.a_2 onConfirm;
         if (confirmOrdinal != 1) {
            if (confirmOrdinal != 2) {
               composer.W(-2144608164);
               composer.p(false);
               onConfirm = onDismiss;
            } else {
               composer.W(-2058434720);
               int confirmChanged = callbackFlags == 32 ? 1 : 0;
               Object confirmValue = composer.L();
               if (confirmChanged != 0 || confirmValue == empty) {
                  confirmValue = new ActionDispatcher(onIntent, 19);
                  composer.g0(confirmValue);
               }
               onConfirm = (y7.a_2) confirmValue;
               composer.p(false);
            }
         } else {
            composer.W(-2058550784);
            int confirmChanged = callbackFlags == 32 ? 1 : 0;
            Object confirmValue = composer.L();
            if (confirmChanged != 0 || confirmValue == empty) {
               confirmValue = new ActionDispatcher(onIntent, 18);
               composer.g0(confirmValue);
            }
            onConfirm = (y7.a_2) confirmValue;
            composer.p(false);
         }
         // onDismiss is passed as both the first and third action, so those two actions behave the
         // same in every dialog here.
         ComponentsKt.renderDialog(dialog, new CommunityDialogActions(onDismiss, onConfirm, onDismiss), new CommunityDialogStyle(0.0F, 14335), composer, 0);
      } else {
         composer.R();
      }
      scope = composer.r();
      if (scope == null) {
         return;
      }
      update = new StoreScreenContent(settings, onIntent, i, 7);
      scope.d = update;
   }

   /**
    * Wraps the storage controls in a titled section. StoreScreenContent variant 1 draws the
    * controls and variant 2 is the restart lambda.
    */
   public static final void renderStorageSection(SettingsState settings, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(82955390);
      int flags = (composer.f(settings) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         renderSectionHeader(R.string.store_storage, e1.m_2.d(549602621, new StoreScreenContent(settings, onIntent, 1), composer), composer, 48);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreScreenContent(settings, onIntent, i, 2);
      }
   }

   /**
    * Top-level detail screen. The status ordinal picks the main content, then an optional
    * confirmation dialog and an optional screenshot preview are drawn after it.
    */
   public static final void renderStore(DetailState state, y7.c_2 onIntent, e0_2 composer, int i) {
      z7.k_2.e(state, "state");
      z7.k_2.e(onIntent, "onIntent");
      composer.X(727893762);
      int flags = (composer.h(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         int ordinal = state.status.ordinal();
         u0.c_2 empty = u0.j_2.a;
         // Ordinal 0 shows loading and 3 shows the error. Every other ordinal, including ones
         // added later, falls through to renderTopBar.
         if (ordinal != 0) {
            if (ordinal != 3) {
               composer.W(-573750624);
               // flags & 0x7e keeps bits 1 through 6, the state and onIntent change bits, and
               // drops bit 0. renderTopBar recomputes its own flags from this value.
               renderTopBar(state, onIntent, composer, flags & 0x7e);
               composer.p(false);
            } else {
               composer.W(-573756034);
               ErrorCode error = state.error;
               // The error status requires state.error to be set; a null error throws
               // IllegalArgumentException instead of showing an empty message.
               if (error == null) {
                  throw new IllegalArgumentException("Required value was null.");
               }
               String message = d6.g_2.J(FormatUtilsKt.errorMessageRes(error), composer);
               boolean retryChanged = (flags & 0x70) == 32;
               Object onRetry = composer.L();
               if (retryChanged || onRetry == empty) {
                  // ActionDispatcher variant 2 is the retry action. It is rebuilt only when
                  // onIntent's bits equal 32 or nothing is stored yet.
                  onRetry = new ActionDispatcher(onIntent, 2);
                  composer.g0(onRetry);
               }
               ComponentsKt.renderErrorState(message, (y7.a_2) onRetry, composer, 0);
               composer.p(false);
            }
         } else {
            composer.W(-573758858);
            ComponentsKt.renderLoadingState(d6.g_2.J(R.string.store_loading, composer), composer, 0);
            composer.p(false);
         }
         // Any non-null confirmation shows the confirm dialog with variants 3 (confirm) and 4
         // (dismiss). Both are read and stored one after another, in this order.
         if (state.confirmation != null) {
            composer.W(-606320209);
            int callbackFlags = flags & 0x70;
            boolean confirmChanged = callbackFlags == 32;
            Object confirmValue = composer.L();
            if (confirmChanged || confirmValue == empty) {
               confirmValue = new ActionDispatcher(onIntent, 3);
               composer.g0(confirmValue);
            }
            y7.a_2 onConfirm = (y7.a_2) confirmValue;
            boolean dismissChanged = callbackFlags == 32;
            Object dismissValue = composer.L();
            if (dismissChanged || dismissValue == empty) {
               dismissValue = new ActionDispatcher(onIntent, 4);
               composer.g0(dismissValue);
            }
            ConfirmDialogKt.renderConfirmDialog(onConfirm, (y7.a_2) dismissValue, composer, 0);
            composer.p(false);
         } else {
            composer.W(-606150112);
            composer.p(false);
         }
         Number previewIndex = state.previewIndex;
         if (previewIndex == null) {
            composer.W(-606094716);
            composer.p(false);
         } else {
            composer.W(-606094715);
            // The index is looked up in state.screenshots. A null result opens group -1740030362
            // and shows nothing, so an index with no matching screenshot produces no preview.
            StoreScreenshot screenshot = (StoreScreenshot) k7.m_2.t0(previewIndex.intValue(), state.screenshots);
            if (screenshot == null) {
               composer.W(-1740030362);
               composer.p(false);
            } else {
               composer.W(-1740030361);
               boolean closeChanged = (flags & 0x70) == 32;
               Object closeValue = composer.L();
               if (closeChanged || closeValue == empty) {
                  closeValue = new ActionDispatcher(onIntent, 5);
                  composer.g0(closeValue);
               }
               y7.a_2 onClose = (y7.a_2) closeValue;
               ComponentsKt.renderDialog(new CommunityDialogModel(d6.g_2.J(R.string.store_preview, composer), screenshot.caption,
                     d6.g_2.J(R.string.store_close, composer), null, e1.m_2.d(-1949526823, new DetailContentLambda(3, screenshot), composer),
                     184), new CommunityDialogActions(onClose, onClose, onClose), new CommunityDialogStyle(900, 16382), composer, 0);
               composer.p(false);
            }
            composer.p(false);
         }
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StateActionDispatcher(state, onIntent, i, 0);
      }
   }

   /**
    * Top-level home screen. Status 0 shows loading, 1 or 2 the card grid, and 3 the error; any
    * other ordinal throws a5.c_2 after closing its group.
    */
   public static final void renderContent(HomeState state, y7.c_2 onIntent, e0_2 composer, int i) {
      z7.k_2.e(state, "state");
      z7.k_2.e(onIntent, "onIntent");
      composer.X(1705179032);
      int flags = (composer.h(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         int ordinal = state.status.ordinal();
         u0.c_2 empty = u0.j_2.a;
         if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 2) {
               if (ordinal != 3) {
                  composer.W(-2000453862);
                  composer.p(false);
                  throw new a5.c_2();
               }
               composer.W(-2000449582);
               ErrorCode error = state.error;
               // As on the detail screen, the error status without state.error throws
               // IllegalArgumentException.
               if (error == null) {
                  throw new IllegalArgumentException("Required value was null.");
               }
               String message = d6.g_2.J(FormatUtilsKt.errorMessageRes(error), composer);
               boolean retryChanged = (flags & 0x70) == 32;
               Object onRetry = composer.L();
               if (retryChanged || onRetry == empty) {
                  // Home uses ActionDispatcher variants 8 for retry and 9 and 10 for confirm and
                  // dismiss, distinct from the detail screen's 2, 3 and 4.
                  onRetry = new ActionDispatcher(onIntent, 8);
                  composer.g0(onRetry);
               }
               ComponentsKt.renderErrorState(message, (y7.a_2) onRetry, composer, 0);
               composer.p(false);
            } else {
               composer.W(-2000442956);
               renderCard(state, onIntent, composer, flags & 0x7e);
               composer.p(false);
            }
         } else {
            composer.W(-2000452404);
            ComponentsKt.renderLoadingState(d6.g_2.J(R.string.store_loading, composer), composer, 0);
            composer.p(false);
         }
         if (state.confirmation != null) {
            composer.W(-1884111587);
            int callbackFlags = flags & 0x70;
            boolean confirmChanged = callbackFlags == 32;
            Object confirmValue = composer.L();
            if (confirmChanged || confirmValue == empty) {
               confirmValue = new ActionDispatcher(onIntent, 9);
               composer.g0(confirmValue);
            }
            y7.a_2 onConfirm = (y7.a_2) confirmValue;
            boolean dismissChanged = callbackFlags == 32;
            Object dismissValue = composer.L();
            if (dismissChanged || dismissValue == empty) {
               dismissValue = new ActionDispatcher(onIntent, 10);
               composer.g0(dismissValue);
            }
            ConfirmDialogKt.renderConfirmDialog(onConfirm, (y7.a_2) dismissValue, composer, 0);
            composer.p(false);
         } else {
            composer.W(-1883945334);
            composer.p(false);
         }
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreUpdatesContent(state, onIntent, i, 1);
      }
   }

   /**
    * Top-level settings screen. A padded list with 20 spacing is emitted first, then renderDialog,
    * so any dialog is produced after the list content.
    */
   public static final void renderSettings(SettingsState state, y7.c_2 onIntent, e0_2 composer, int i) {
      z7.k_2.e(state, "state");
      z7.k_2.e(onIntent, "onIntent");
      composer.X(1103610956);
      int flags = (composer.f(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         k1.o_2 modifier = w.b_2.r(n1_2.b, 24);
         w.f_2 verticalArrangement = w.i_2.g(20);
         // The list builder is rebuilt when the state bits equal 4 (changed) or the onIntent bits
         // equal 32. Example: flags = 4 | 16 gives 1 | 0 = 1, so it is rebuilt.
         int changed = ((flags & 0xe) == 4 ? 1 : 0) | ((flags & 0x70) == 32 ? 1 : 0);
         Object content = composer.L();
         if (changed != 0 || content == u0.j_2.a) {
            content = new LazyContentLambda(15, state, onIntent);
            composer.g0(content);
         }
         // LazyContentLambda variant 15 receives settings state and onIntent and fills the list
         // body.
         v0.e_2.a(modifier, null, null, verticalArrangement, null, null, false, null, (y7.c_2) content, composer, 24582, 494);
         renderDialog(state, onIntent, composer, flags & 0x7e);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreScreenContent(state, onIntent, i, 5);
      }
   }

   /**
    * Top-level update screen with a summary and a section card holding the update rows. A keyed
    * effect also runs whenever theme or the row keys change.
    */
   public static final void renderUpdateList(UpdatesState state, y7.c_2 onIntent, String theme, e0_2 composer, int i) {
      z7.k_2.e(state, "state");
      Iterable updates = state.updates;
      z7.k_2.e(onIntent, "onIntent");
      composer.X(-1938062136);
      int flags;
      // A parameter is compared only when its bits in i are zero; nonzero bits are trusted as
      // given. Example: i = 0 compares all three, while i = 6 skips comparing state.
      if ((i & 6) == 0) {
         flags = (composer.h(state) ? 4 : 2) | i;
      } else {
         flags = i;
      }
      if ((i & 0x30) == 0) {
         flags |= composer.h(onIntent) ? 32 : 16;
      }
      // Theme uses bits 0x380: 256 means changed and 128 unchanged.
      int dirty = (i & 0x180) == 0 ? flags | (composer.f(theme) ? 256 : 128) : flags;
      // Mask 0x93 keeps bit 0 and the unchanged bits 2, 16 and 128. The skip value 146 equals 2 +
      // 16 + 128, so composer.R() runs only when all three arguments are reported unchanged.
      if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
         v_2 listState = x_2.a(composer);
         boolean updatesChanged = composer.f(updates);
         Object keysValue = composer.L();
         u0.c_2 empty = u0.j_2.a;
         // Builds one j7.h_2 pair of appId and label per update row, in list order. The list is
         // rebuilt only when composer.f reports the updates changed; an empty update list yields
         // an empty key list.
         if (updatesChanged || keysValue == empty) {
            ArrayList pairs = new ArrayList<>(k7.n_2.h0(updates, 10));
            keysValue = pairs;
            for (AppUpdateRowModel row : (Iterable<AppUpdateRowModel>) updates) {
               String appId = row.appId;
               String label = row.label;
               pairs.add(new j7.h_2(appId, label));
            }
            composer.g0(keysValue);
         }
         List keys = (List) keysValue;
         // The DownloadFlow is rebuilt when keys change, when theme's bits equal 256, or when
         // listState changes. The rebuilt effect then receives the current keys, list state and
         // theme.
         boolean effectChanged = composer.h(keys) | (dirty & 0x380) == 256 | composer.f(listState);
         Object effect = composer.L();
         if (effectChanged || effect == empty) {
            effect = new DownloadFlow(keys, listState, theme, null, 6);
            composer.g0(effect);
         }
         // theme and keys are passed as the effect's keys; they are the same values the
         // DownloadFlow was built from.
         u0.p_2.e(theme, keys, (y7.e_2) effect, composer);
         k1.o_2 modifier = w.b_2.r(n1_2.b, 24);
         w.u_2 columnPolicy = w.s_2.a(w.i_2.g(20), k1.b_2.o, composer, 6);
         int hashCode = Long.hashCode(composer.T);
         h1_2 localMap = composer.l();
         k1.o_2 materialized = k1.a_2.c(modifier, composer);
         j2.g_2.a.getClass();
         j2.e_2 factory = j2.f_2.b;
         composer.Z();
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.j0();
         }
         u0.p_2.z(columnPolicy, composer, j2.f_2.f);
         u0.p_2.z(localMap, composer, j2.f_2.e);
         u0.p_2.z(hashCode, composer, j2.f_2.g);
         u0.p_2.v(composer, j2.f_2.h);
         u0.p_2.z(materialized, composer, j2.f_2.d);
         // dirty & 0x7e passes only the state and onIntent bits; the theme bits are outside this
         // mask and are not forwarded.
         renderUpdateSummary(state, onIntent, composer, dirty & 0x7e);
         // The list state created above is shared with StoreContentLambda variant 4, so the rows
         // and the DownloadFlow effect use one list state.
         ComponentsKt.renderSectionCard(w.v_2.a(n1_2.a), null, e1.m_2.d(-9196954, new StoreContentLambda(listState, state, onIntent, 4), composer), composer, 384);
         composer.p(true);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         // KeyedRestartLambda captures state, onIntent, theme and the original i with variant 6.
         scope.d = new KeyedRestartLambda(state, onIntent, theme, i, 6);
      }
   }

   /**
    * Wraps the about-store content in a titled section. StoreScreenContent variant 8 draws the
    * content and variant 0 is the restart lambda.
    */
   public static final void renderAboutStoreSection(SettingsState state, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(1636049993);
      int flags = (composer.f(state) ? 4 : 2) | i | (composer.h(onIntent) ? 32 : 16);
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         renderSectionHeader(R.string.store_about_store, e1.m_2.d(1734966250, new StoreScreenContent(state, onIntent, 8), composer), composer, 48);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new StoreScreenContent(state, onIntent, i, 0);
      }
   }

   /**
    * Its only tracked argument is onIntent, placed in bits 4 and 2, so the skip test uses mask 3
    * and value 2 as in renderAboutSection.
    */
   public static final void renderHelpSection(y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(239411157);
      int flags = (composer.h(onIntent) ? 4 : 2) | i;
      if (composer.O(flags & 1, (flags & 3) != 2)) {
         // The three-argument SupportContent constructor builds the section body, while the
         // two-argument one taking i is the restart lambda.
         renderSectionHeader(R.string.store_support, e1.m_2.d(-421802570, new SupportContent(onIntent, 0, (byte) 0), composer), composer, 48);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         scope.d = new SupportContent(onIntent, i);
      }
   }

   /**
    * Stacks the summary row, an optional partial-update line and an optional error line in a
    * column with 12 spacing.
    */
   public static final void renderUpdateSummary(UpdatesState state, y7.c_2 onIntent, e0_2 composer, int i) {
      composer.X(-367993881);
      int flags;
      if ((i & 6) == 0) {
         // As in renderUpdateList, each argument is compared only when its bits in i are zero.
         // renderUpdateList always passes bits from its own dirty value, so those comparisons are
         // skipped on that path.
         flags = i | (composer.h(state) ? 4 : 2);
      } else {
         flags = i;
      }
      if ((i & 0x30) == 0) {
         flags |= composer.h(onIntent) ? 32 : 16;
      }
      if (composer.O(flags & 1, (flags & 0x13) != 18)) {
         float spacing = 12;
         w.u_2 columnPolicy = w.s_2.a(w.i_2.g(spacing), k1.b_2.o, composer, 6);
         int hashCode = Long.hashCode(composer.T);
         h1_2 localMap = composer.l();
         k1.o_2 materialized = k1.a_2.c(k1.l_2.b, composer);
         j2.g_2.a.getClass();
         j2.e_2 factory = j2.f_2.b;
         composer.Z();
         if (composer.S) {
            composer.k(factory);
         } else {
            composer.j0();
         }
         u0.p_2.z(columnPolicy, composer, j2.f_2.f);
         u0.p_2.z(localMap, composer, j2.f_2.e);
         u0.p_2.z(hashCode, composer, j2.f_2.g);
         u0.p_2.v(composer, j2.f_2.h);
         u0.p_2.z(materialized, composer, j2.f_2.d);
         w.b_2.c(n1_2.a, null, w.i_2.g(spacing), null, 0, 0, e1.m_2.d(493430380, new UpdateSummaryContent(state, onIntent, 0), composer), composer, 1573254,
               58);
         int updatedCount = state.updatedCount;
         int failedCount = state.failedCount;
         // The partial-update line appears when either count is positive. Example: updatedCount 3
         // and failedCount 0 show the line formatted with 3 and 0; both zero, or both negative,
         // show nothing.
         if (updatedCount <= 0 && failedCount <= 0) {
            composer.W(-1670046799);
            composer.p(false);
         } else {
            composer.W(-1670157314);
            y2_2.b(d6.g_2.K(R.string.store_partial_updates, new Object[]{state.updatedCount, failedCount}, composer), null, 0L, 0L, null, 0L,
                  null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            composer.p(false);
         }
         ErrorCode error = state.error;
         // A non-null error adds a line in StoreColors.error below the counts, and it is
         // independent of whether the counts line appeared.
         if (error == null) {
            composer.W(-1670019272);
            composer.p(false);
         } else {
            composer.W(-1670019271);
            y2_2.b(d6.g_2.J(FormatUtilsKt.errorMessageRes(error), composer), null, StoreColors.error, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                  0, 0, 262138);
            composer.p(false);
         }
         composer.p(true);
      } else {
         composer.R();
      }
      m1_2 scope = composer.r();
      if (scope != null) {
         // StateRestartLambda captures i first, then variant 2, state and onIntent.
         scope.d = new StateRestartLambda(i, 2, state, onIntent);
      }
   }
}
