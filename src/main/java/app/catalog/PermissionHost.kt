/*
 * The runtime-permission request that the root screen hands to its EventHandler: it asks the
 * system through the screen's RequestPermission launcher, whose callback shows a snackbar when the
 * permission is refused.
 */
package app.catalog

import androidx.activity.result.ActivityResultLauncher

class PermissionHost(private val launcher: ActivityResultLauncher<String>) {
    fun requestPermission(permission: String) {
        launcher.launch(permission)
    }
}
