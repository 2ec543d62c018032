/*
 * The values the shared components take (ComponentsKt.java reads these fields): a button's label
 * and look, a dialog's texts and buttons, the dialog's callbacks and its layout, a card's look, and
 * the search field's text, hint and callbacks.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

data class CommunityButtonModel(
    val label: String,
    val enabled: Boolean = true,
    val isLoading: Boolean = false,
    val height: Dp = Dp.Unspecified,
    val labelSize: TextUnit = TextUnit.Unspecified,
    val labelWeight: FontWeight? = null,
    val leadingContent: (@Composable () -> Unit)? = null,
)

/** Which button the dialog's primary action gets: ACCENT an accent button, TEXT a text button. */
enum class ButtonRole {
    ACCENT,
    TEXT,
}

data class CommunityDialogModel(
    val title: String,
    val message: String?,
    val primaryAction: String,
    val secondaryAction: String? = null,
    val content: (@Composable () -> Unit)? = null,
    val primaryRole: ButtonRole = ButtonRole.ACCENT,
)

data class CommunityDialogActions(
    val onDismiss: () -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
)

data class CommunityDialogLayout(
    val maxWidth: Dp = 560.dp,
    val topPadding: Dp = 24.dp,
    val buttonHeight: Dp = 48.dp,
)

/** The look of MessageCard: its corner radius, its shadow and the colour it is filled with. */
data class CommunityCardStyle(
    val cornerRadius: Dp = 20.dp,
    val shadowElevation: Dp = 4.dp,
    val ambientShadowColor: Color = AppColors.shadowAmbient,
    val keyShadowColor: Color = AppColors.shadowKey,
    val containerColor: Color = AppColors.background,
)

/** What StyledTextField shows: the text being edited, and the hint shown while it is empty. */
data class TextFieldModel(
    val text: String,
    val hint: String,
)

/** StyledTextField's callbacks: each edit of the text, and the keyboard's search action. */
data class TextFieldCallbacks(
    val onValueChange: (String) -> Unit,
    val onSearch: () -> Unit,
)
