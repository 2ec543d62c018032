/*
 * Supplies the content of one list item from a shared SettingsState and callback. Kind 0 draws the
 * download settings, kind 1 the storage section, and any other kind the about-store section.
 */
package app.store.ui4;

import app.store2.SettingsState;

import u0.e0_2;

public final class StoreItemContent implements y7.f_2 {
    public final int kind;
    public final y7.c_2 callback;
    public final SettingsState store;

    public StoreItemContent(SettingsState settingsState, y7.c_2 callback, int kind) {
        this.kind = kind;
        this.store = settingsState;
        this.callback = callback;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        y.c_2 itemScope = (y.c_2) obj;
        e0_2 composer = (e0_2) obj2;
        int changed = (Integer) obj3;
        switch (kind) {
            case 0:
                z7.k_2.e(itemScope, "$this$item");
                // The item scope in obj is only checked and is never used. The render call runs
                // only when composer.O returns true; otherwise composer.R() runs. The second
                // argument to O is false only when bits 1 and 16 of changed equal 16. For example,
                // changed 16 gives (16 & 17) = 16, so false is passed, while 17 gives true.
                if (composer.O(changed & 1, (changed & 17) != 16)) {
                    StoreScreensKt.renderDownloadSettings(this.store, this.callback, composer, 0);
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            case 1:
                z7.k_2.e(itemScope, "$this$item");
                if (composer.O(changed & 1, (changed & 17) != 16)) {
                    StoreScreensKt.renderStorageSection(this.store, this.callback, composer, 0);
                } else {
                    composer.R();
                }
                return j7.s_2.a;
            default:
                z7.k_2.e(itemScope, "$this$item");
                if (composer.O(changed & 1, (changed & 17) != 16)) {
                    StoreScreensKt.renderAboutStoreSection(this.store, this.callback, composer, 0);
                } else {
                    composer.R();
                }
                return j7.s_2.a;
        }
    }
}
