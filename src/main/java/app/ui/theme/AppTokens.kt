/*
 * Design tokens of the store's shared components (app/ui/components): colours, the buttons' minimum
 * height, the spacing between stacked items, and the search field's corners, elevation and height.
 * Only the tokens the built components read are here.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object AppColors {
    val accent = Color(0xFF1565C0)
    val background = Color(0xFFFFFFFF)
    val secondaryText = Color(0xFF6B7280)
    val errorText = Color(0xFFB3261E)

    // The search field (StyledTextField): its shadow colours, its border while focused and its
    // indicator line while not.
    val shadowAmbient = Color(0x14000000)
    val shadowKey = Color(0x29000000)
    val focusedBorder = accent
    val outline = Color(0xFFD0D5DD)
}

/** Corner radius of the search field. */
object AppCorners {
    val textFieldCorner = 16.dp
}

/** Shadow elevation of the search field. */
object AppElevations {
    val textFieldElevation = 2.dp
}

object AppSizes {
    val buttonMinHeight = 48.dp
    val textFieldHeight = 56.dp
}

object AppSpacing {
    val itemSpacing = 12.dp

    // Padding inside an EmptyState card.
    val contentPadding = 24.dp
}
