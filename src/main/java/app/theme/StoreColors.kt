/*
 * Fixed colours of the store's tab bar and cards: PRIMARY fills the selected tab, LIGHT the others
 * (and writes the selected tab's label), ON_PRIMARY tints the selected tab's icon, MUTED the
 * unselected icon and label and secondary card text; PROGRESS colours download progress bars. The
 * accent and the muted text are the shared tokens of AppColors.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

object StoreColors {
    val PRIMARY = AppColors.accent
    val ON_PRIMARY = Color(0xFFFFFFFF)
    val LIGHT = Color(0xFFF1F4F9)
    val MUTED = AppColors.secondaryText
    val PROGRESS = AppColors.accent
}
