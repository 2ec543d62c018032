/*
 * Text for a size in bytes, as the store's rows and settings show it (for example "12.34 MB"):
 * formatSize formats it for the current context's locale with the platform's file-size formatter.
 */
package app.store.util

import android.text.format.Formatter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun formatSize(bytes: Long): String = Formatter.formatFileSize(LocalContext.current, bytes)
