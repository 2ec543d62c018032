/*
 * The store's shared components, built from the compiler output in ComponentsKt.java: the status
 * screens (LoadingLabel, ErrorState, EmptyState), the dialog (ItemSurface, with ItemContent's
 * button row) together with the buttons they use (ActionButton, TextActionButton,
 * FilledActionButton, each a ContentContainer around a ColoredLabel), the shadowed card
 * (MessageCard) and the search field (StyledTextField). LoadingSpinner and IconActionButton, which
 * nothing the app shows calls, are not built. The bodies of the content lambdas that
 * ComponentsKt.java names but the tree does not hold (the buttons' CommunityButtonsComposable, the
 * dialog's CommunityDialogContent, ErrorState's content, the field's placeholder, semantics,
 * search action and leading icon slot) are written from what their callers pass them; EmptyState's
 * content is app/store/ui4/StoreHeaderContent.java's variant 2.
 */
@file:JvmName("ComponentsKt")

package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.input.ImeAction
import app.ui.theme.AppCorners
import app.ui.theme.AppElevations
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.AppColors
import app.ui.theme.AppSizes
import app.ui.theme.AppSpacing
import com.jaltaza.wappstore.android.R

/** Accent button: the primary action of a dialog whose role is ACCENT. */
@Composable
fun ActionButton(model: CommunityButtonModel, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ContentContainer(modifier) {
        Button(
            onClick = onClick,
            modifier = model.heightModifier(),
            enabled = model.enabled && !model.isLoading,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent, contentColor = Color.White),
        ) {
            ColoredLabel(model, Color.White)
        }
    }
}

/**
 * The inside of every button: a progress indicator only while the model is loading, then the
 * model's leading content when it has one, then the label, 8 apart.
 */
@Composable
fun ColoredLabel(model: CommunityButtonModel, color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (model.isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = color, strokeWidth = 2.dp)
        }
        model.leadingContent?.invoke()
        Text(
            text = model.label,
            modifier = Modifier.weight(1f, fill = false),
            fontSize = model.labelSize,
            fontWeight = model.labelWeight,
        )
    }
}

/**
 * The box every button variant draws in: at least AppSizes.buttonMinHeight tall, its content
 * centred, and without Material's minimum touch-target padding.
 */
@Composable
fun ContentContainer(modifier: Modifier, content: @Composable () -> Unit) {
    Box(modifier.defaultMinSize(minHeight = AppSizes.buttonMinHeight), contentAlignment = Alignment.Center) {
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
            content()
        }
    }
}

/** A dialog (not limited to the platform's default width) showing the model's texts and buttons. */
@Composable
fun ItemSurface(model: CommunityDialogModel, actions: CommunityDialogActions, layout: CommunityDialogLayout) {
    Dialog(onDismissRequest = actions.onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.padding(horizontal = 24.dp).widthIn(max = layout.maxWidth),
            shape = RoundedCornerShape(20.dp),
            color = AppColors.background,
        ) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing)) {
                Text(text = model.title, style = MaterialTheme.typography.titleLarge)
                model.message?.let { Text(text = it, color = AppColors.secondaryText) }
                model.content?.invoke()
                ItemContent(model, actions, layout)
            }
        }
    }
}

/**
 * The dialog's button row, padded at the top by layout.topPadding: a filled secondary button first
 * when the model has a secondary action, then the primary button, an accent button for
 * ButtonRole.ACCENT and a text button otherwise.
 */
@Composable
fun ItemContent(model: CommunityDialogModel, actions: CommunityDialogActions, layout: CommunityDialogLayout) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = layout.topPadding),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing, Alignment.End),
    ) {
        val secondaryAction = model.secondaryAction
        if (secondaryAction != null) {
            FilledActionButton(
                CommunityButtonModel(secondaryAction, height = layout.buttonHeight),
                actions.onSecondaryAction,
                weightFor(model, layout),
            )
        }
        if (model.primaryRole == ButtonRole.ACCENT) {
            ActionButton(
                CommunityButtonModel(model.primaryAction, height = layout.buttonHeight),
                actions.onPrimaryAction,
                weightFor(model, layout),
            )
        } else {
            TextActionButton(
                CommunityButtonModel(
                    model.primaryAction,
                    height = layout.buttonHeight,
                    labelSize = 14.sp,
                    labelWeight = FontWeight.Medium,
                ),
                actions.onPrimaryAction,
                weightFor(model, layout),
            )
        }
    }
}

/** Text button: a dialog's primary action when its role is not ACCENT. */
@Composable
fun TextActionButton(model: CommunityButtonModel, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ContentContainer(modifier) {
        TextButton(onClick = onClick, modifier = model.heightModifier(), enabled = model.enabled && !model.isLoading) {
            ColoredLabel(model, AppColors.accent)
        }
    }
}

/** Filled button: a dialog's secondary action, and the retry of ErrorState. */
@Composable
fun FilledActionButton(model: CommunityButtonModel, onClick: () -> Unit, modifier: Modifier = Modifier) {
    ContentContainer(modifier) {
        FilledTonalButton(onClick = onClick, modifier = model.heightModifier(), enabled = model.enabled && !model.isLoading) {
            ColoredLabel(model, LocalContentColor.current)
        }
    }
}

/** A failure message over the whole area, centred, with a button that retries. */
@Composable
fun ErrorState(message: String, onRetry: () -> Unit) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = message, color = AppColors.errorText)
            FilledActionButton(CommunityButtonModel(stringResource(R.string.store_retry)), onRetry)
        }
    }
}

/** A progress indicator above the label, centred in the whole area, which is described by label. */
@Composable
fun LoadingLabel(label: String) {
    Box(modifier = Modifier.fillMaxSize().semantics { contentDescription = label }, contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = AppColors.accent)
            Text(text = label, color = AppColors.secondaryText)
        }
    }
}

/** Every dialog button takes an equal share of the row, with or without a secondary action. */
fun RowScope.weightFor(model: CommunityDialogModel, layout: CommunityDialogLayout): Modifier =
    if (model.secondaryAction != null) Modifier.weight(1f, fill = true) else Modifier.weight(1f, fill = true)

private fun CommunityButtonModel.heightModifier(): Modifier =
    if (height == Dp.Unspecified) Modifier else Modifier.height(height)


/**
 * A card: a Surface of the style's shape and container colour over a shadow of the style's
 * elevation and colours. Java callers pass null for style, which means the default style.
 */
@Composable
fun MessageCard(modifier: Modifier, style: CommunityCardStyle? = null, content: @Composable () -> Unit) {
    val resolvedStyle = style ?: CommunityCardStyle()
    val shape = RoundedCornerShape(resolvedStyle.cornerRadius)
    Surface(
        modifier = modifier.shadow(
            resolvedStyle.shadowElevation,
            shape,
            ambientColor = resolvedStyle.ambientShadowColor,
            spotColor = resolvedStyle.keyShadowColor,
        ),
        shape = shape,
        color = resolvedStyle.containerColor,
    ) {
        content()
    }
}

/**
 * The search field: a single-line TextField of the model's text, full width and
 * AppSizes.textFieldHeight tall, on a shadowed rounded shape, described by the model's hint (which
 * it also shows while empty), with a border in AppColors.focusedBorder while it has focus. The
 * keyboard shows a search action, which calls callbacks.onSearch.
 */
@Composable
fun StyledTextField(state: TextFieldModel, callbacks: TextFieldCallbacks, modifier: Modifier = Modifier) {
    // One interaction source feeds both the focus border and the field, so the border follows the
    // field's real focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(AppCorners.textFieldCorner)
    val semanticsModifier = modifier
        .fillMaxWidth()
        .height(AppSizes.textFieldHeight)
        .shadow(AppElevations.textFieldElevation, shape, ambientColor = AppColors.shadowAmbient, spotColor = AppColors.shadowKey)
        .semantics { contentDescription = state.hint }
    val borderModifier = if (isFocused) Modifier.border(4.dp, AppColors.focusedBorder, shape) else Modifier
    TextField(
        value = state.text,
        onValueChange = callbacks.onValueChange,
        modifier = semanticsModifier.then(borderModifier),
        textStyle = MaterialTheme.typography.bodyLarge.copy(lineHeight = 23.sp),
        placeholder = { Text(text = state.hint) },
        leadingIcon = { SearchGlyph() },
        trailingIcon = null,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { callbacks.onSearch() }),
        singleLine = true,
        interactionSource = interactionSource,
        shape = shape,
        colors = TextFieldDefaults.colors(
            focusedTextColor = AppColors.accent,
            unfocusedTextColor = AppColors.accent,
            focusedContainerColor = AppColors.background,
            unfocusedContainerColor = AppColors.background,
            cursorColor = AppColors.accent,
            focusedIndicatorColor = AppColors.accent,
            unfocusedIndicatorColor = AppColors.outline,
            focusedLeadingIconColor = AppColors.accent,
            unfocusedLeadingIconColor = AppColors.secondaryText,
        ),
    )
}

/**
 * The search field's leading icon (ComponentsKt.java's defaultIconSlot): a magnifying glass drawn
 * in the field's current icon colour.
 */
@Composable
fun SearchGlyph() {
    val color = LocalContentColor.current
    Canvas(modifier = Modifier.size(20.dp)) {
        val stroke = 2.dp.toPx()
        val radius = size.minDimension * 0.32f
        val center = Offset(radius + stroke, radius + stroke)
        drawCircle(color, radius, center, style = Stroke(stroke))
        val handleStart = Offset(center.x + radius * 0.72f, center.y + radius * 0.72f)
        drawLine(color, handleStart, Offset(size.width - stroke, size.height - stroke), strokeWidth = stroke)
    }
}

/** A full-width card with a title and, below it, a description, both centred. */
@Composable
fun EmptyState(title: String, description: String) {
    MessageCard(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppSpacing.contentPadding),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            Text(text = description, color = AppColors.secondaryText)
        }
    }
}
