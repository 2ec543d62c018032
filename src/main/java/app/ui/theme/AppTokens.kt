/*
 * Design tokens of the store's shared components (app/ui/components): colours, the buttons' minimum
 * height and the spacing between stacked items. Only the tokens the built components read are here.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object AppColors {
    val accent = Color(0xFF1565C0)
    val background = Color(0xFFFFFFFF)
    val secondaryText = Color(0xFF6B7280)
    val errorText = Color(0xFFB3261E)
}

object AppSizes {
    val buttonMinHeight = 48.dp
}

object AppSpacing {
    val itemSpacing = 12.dp
}
