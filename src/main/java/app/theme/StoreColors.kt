/*
 * Fixed colours of the store's tab bar and cards: PRIMARY fills the selected tab, LIGHT the others
 * (and writes the selected tab's label), ON_PRIMARY tints the selected tab's icon, MUTED the
 * unselected icon and label and secondary card text; PROGRESS colours download progress bars.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object StoreColors {
    val PRIMARY = Color(0xFF1565C0)
    val ON_PRIMARY = Color(0xFFFFFFFF)
    val LIGHT = Color(0xFFF1F4F9)
    val MUTED = Color(0xFF6B7280)
    val PROGRESS = Color(0xFF1565C0)
}
