/*
 * Closes the dialog and asks launcher to open Android's manage-unknown-app-sources settings for a
 * fixed package URI. If the launch fails, a snackbar with message is scheduled in scope.
 */
package app.catalog;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import r0.b2_2;

import u0.u0_2;

public final class OpenInstallSettings implements Function0 {
    public final u0_2 showDialog;
    public final c.l_2 launcher;
    public final j8.u_2 scope;
    public final b2_2 snackbarHostState;
    public final String message;

    public OpenInstallSettings(u0_2 showDialog, c.l_2 launcher, j8.u_2 scope, b2_2 snackbarHostState, String str) {
        this.showDialog = showDialog;
        this.launcher = launcher;
        this.scope = scope;
        this.snackbarHostState = snackbarHostState;
        this.message = str;
    }

    @Override
    public final Object invoke() {
        c.l_2 launcher = this.launcher;
        Unit unit = Unit.INSTANCE;
        Boolean hidden = Boolean.FALSE;
        // The dialog state is cleared before launching, so it stays closed even when the launch
        // throws.
        this.showDialog.setValue(hidden);
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:com.example.market.android"));
        Object result;
        // Any Throwable from O is caught and turned into a value by i9.c_2.s; on success, result
        // stays Unit.
        try {
            launcher.O(intent);
            result = unit;
        } catch (Throwable throwable) {
            result = i9.c_2.s(throwable);
        }
        // The snackbar is scheduled only when j7.k_2.a returns non-null for result. The action is
        // handed to j8.x_2.w with scope.
        if (j7.k_2.a(result) != null) {
            ShowSnackbarAction showSnackbar = new ShowSnackbarAction(this.snackbarHostState, this.message, null, 0);
            j8.x_2.w(this.scope, null, null, showSnackbar, 3);
        }
        return unit;
    }
}
