/*
 * Provides four small blocks driven by one callback, chosen by kind. Kind 0 draws help and privacy
 * buttons, and kind 1 calls StoreScreensKt.renderSupportSection. Kind 2 forwards its first
 * argument to the callback. Any other kind passes a z.r_2 to the callback and returns its z.b_2
 * result.
 */
package app.store.ui4;

import com.jaltaza.wappstore.android.R;

import app.store.util.StoreUtilsKt;
import app.ui.components.CommunityButtonModel;
import app.ui.components.ComponentsKt;

import u0.e0_2;

public final class HelpLinksContent implements y7.e_2 {
    public final int kind;
    public final y7.c_2 callback;

    /**
     * flags is ignored and the kind is always 1. The three-argument overload sets the kind freely;
     * its marker byte is likewise unused and only tells the two signatures apart.
     */
    public HelpLinksContent(y7.c_2 callback, int flags) {
        this.kind = 1;
        this.callback = callback;
    }

    public HelpLinksContent(y7.c_2 callback, int kind, byte marker) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                e0_2 composer = (e0_2) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    CommunityButtonModel helpButton = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_help, composer), false, false, 0.0f, 0L, null, 1022);
                    y7.c_2 callback = this.callback;
                    // Both buttons are keyed on the same callback. A new callback rebuilds both
                    // ActionDispatchers (codes 15 and 16), while an unchanged one reuses both.
                    boolean helpChanged = composer.f(callback);
                    Object onHelp = composer.L();
                    if (helpChanged || onHelp == u0.j_2.a) {
                        onHelp = new ActionDispatcher(callback, 15);
                        composer.g0(onHelp);
                    }
                    ComponentsKt.FilledActionButton(helpButton, (y7.a_2) onHelp, null, composer, 0, 4);
                    CommunityButtonModel privacyButton = new CommunityButtonModel(StoreUtilsKt.getStringResource(R.string.store_privacy, composer), false, false, 0.0f, 0L, null, 1022);
                    boolean privacyChanged = composer.f(callback);
                    Object onPrivacy = composer.L();
                    if (privacyChanged || onPrivacy == u0.j_2.a) {
                        onPrivacy = new ActionDispatcher(callback, 16);
                        composer.g0(onPrivacy);
                    }
                    ComponentsKt.FilledActionButton(privacyButton, (y7.a_2) onPrivacy, null, composer, 0, 4);
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            case 1:
                ((Number) obj2).getClass();
                StoreScreensKt.renderSupportSection(this.callback, (e0_2) obj, u0.p_2.A(1));
                return j7.s_2.a;
            case 2:
                // obj2 is ignored here, and the callback's return value is dropped.
                this.callback.j(obj);
                return j7.s_2.a;
            default:
                z.r_2 scope = (z.r_2) obj;
                ((Number) obj2).intValue();
                return (z.b_2) this.callback.j(scope);
        }
    }
}
