/*
 * Resource choices the store's UI shares: actionLabelRes gives the label of the button that offers
 * an AppAction (the cards' and the detail header's primary button). Java callers name it through
 * the ResourceLookup facade.
 */
@file:JvmName("ResourceLookup")

package app.res

import app.store.model.AppAction
import com.jaltaza.wappstore.android.R

fun actionLabelRes(action: AppAction): Int =
    when (action) {
        AppAction.INSTALL -> R.string.store_install
        AppAction.UPDATE -> R.string.store_update
        AppAction.OPEN -> R.string.store_open
        AppAction.CURRENT_VERSION -> R.string.store_update_latest
        AppAction.VIEW_TASK -> R.string.store_view_task
        AppAction.INSTALL_DOWNLOADED -> R.string.store_install_downloaded
        AppAction.UNAVAILABLE -> R.string.store_unavailable
        AppAction.CHECK_PACKAGE -> R.string.store_check_package
    }
