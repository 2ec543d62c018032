/*
 * Text for the store's failure codes: errorMessageRes gives the string resource that tells the
 * user what went wrong for an ErrorCode (the root screen's snackbar and the pages' error lines).
 */
package app.store.util

import app.error.ErrorCode
import com.jaltaza.wappstore.android.R

fun errorMessageRes(code: ErrorCode): Int =
    when (code) {
        ErrorCode.STORAGE -> R.string.store_error_storage
        ErrorCode.INVALID_RESPONSE -> R.string.store_error_invalid_response
        ErrorCode.REVISION_CHANGED -> R.string.store_error_revision_changed
        ErrorCode.TARGET_CHANGED -> R.string.store_error_target_changed
        ErrorCode.ACTIVE_TARGET_CONFLICT -> R.string.store_error_active_target_conflict
        ErrorCode.BUSY -> R.string.store_error_busy
        ErrorCode.UNAVAILABLE -> R.string.store_error_unavailable
        ErrorCode.FORBIDDEN -> R.string.store_error_forbidden
        ErrorCode.CANNOT_OPEN -> R.string.store_error_cannot_open
        ErrorCode.DEVICE_INCOMPATIBLE -> R.string.store_error_device_incompatible
        ErrorCode.DEVICE_POLICY -> R.string.store_error_device_policy
        ErrorCode.INSTALL_PERMISSION -> R.string.store_error_install_permission
        ErrorCode.INSTALL_CANCELLED -> R.string.store_error_install_cancelled
        ErrorCode.HASH_MISMATCH -> R.string.store_error_hash_mismatch
        ErrorCode.SIGNATURE_MISMATCH -> R.string.store_error_signature_mismatch
        ErrorCode.NOT_ENOUGH_SPACE -> R.string.store_error_not_enough_space
        ErrorCode.PACKAGE_UNKNOWN -> R.string.store_error_package_unknown
    }
