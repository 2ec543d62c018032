/*
 * Colours of the store's list rows and header (the updates row, its task phase and progress bar,
 * the search header): secondary text, a row's failure note, the progress bar and its track, and
 * the header's background; the updates list's dividers and its failure line. They reuse the
 * shared tokens of AppColors and app.theme.StoreColors.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

object StoreColors {
    val secondaryText: Color = AppColors.secondaryText
    val noteText: Color = AppColors.errorText
    val progress: Color = app.theme.StoreColors.PROGRESS
    val progressTrack: Color = app.theme.StoreColors.LIGHT
    val background: Color = AppColors.background
    val divider: Color = AppColors.outline
    val error: Color = AppColors.errorText
}
