/*
 * The store's theme around the whole UI (StoreApp draws everything inside it): Material 3 with
 * its default colour scheme, typography and shapes.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
