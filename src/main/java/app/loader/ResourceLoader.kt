/*
 * What the root screen's EventHandler and SuspendLoader call to put a message in front of the user:
 * load(key) shows the given text in the root screen's snackbar and returns when it is dismissed.
 */
package app.loader

import androidx.compose.material3.SnackbarHostState

class ResourceLoader(private val snackbar: SnackbarHostState) {
    suspend fun load(key: String) {
        snackbar.showSnackbar(key)
    }
}
