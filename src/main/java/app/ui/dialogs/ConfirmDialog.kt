/*
 * The confirm-download dialog the home and detail pages show while a download waits for the
 * user's answer (StoreScreensKt.java's renderContent and renderStore call it with the page's
 * confirm and dismiss callbacks): a title and a message, Confirm as the primary action and Cancel,
 * which dismisses it, as the secondary one.
 */
@file:JvmName("ConfirmDialogKt")

package app.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.CommunityDialogActions
import app.ui.components.CommunityDialogLayout
import app.ui.components.CommunityDialogModel
import app.ui.components.ItemSurface
import com.jaltaza.wappstore.android.R

@Composable
fun renderConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    ItemSurface(
        CommunityDialogModel(
            stringResource(R.string.store_download_confirm_title),
            stringResource(R.string.store_download_confirm_body),
            stringResource(R.string.store_confirm),
            stringResource(R.string.store_cancel),
        ),
        CommunityDialogActions(onDismiss, onConfirm, onDismiss),
        CommunityDialogLayout(),
    )
}
