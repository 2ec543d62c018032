/*
 * The detail page's content, built from the compiler output in StoreScreensKt.java (renderStore,
 * renderTopBar, renderBanner, renderAboutSection, renderInfoRow), app/store/ui2/StoreContentLambda.java
 * kind 3 (the header card), app/background/SwitchLambda.java case 13 with StoreListItemContent.java
 * kind 0 and ClickDispatcher.java (the screenshot row), and StoreHeaderContent.java kind 0 (an info
 * row's texts). By status it shows the loading label, the failure with its retry, or the body: the
 * header card (icon, name, summary, release line, required API level, full version, the primary
 * action with its busy spinner and the refresh button with its own), the screenshots, and the about
 * and release-notes rows. Above it come the confirm-download dialog while a download is pending and
 * the preview of the focused screenshot with its caption and close. The body inside the padded
 * BoxWithConstraints (DetailBodyLambda) and the preview's image (app.store.ui2.DetailContentLambda
 * kind 3) are not in the tree; they are written from what their callers pass them. Java names this
 * facade StoreScreensKt (its callers use renderStore as DetailContent).
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreensKt")

package app.store.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.media.AppMeta
import app.media.RemoteImage
import app.res.actionLabelRes
import app.store.StoreCardModel
import app.store.StoreLoadState
import app.store.model.AppAction
import app.store.model.StoreScreenshot
import app.store.util.errorMessageRes
import app.store2.CloseScreenshot
import app.store2.DetailEvent
import app.store2.DetailState
import app.store2.DismissDownload
import app.store2.DownloadClick
import app.store2.Refresh
import app.store2.Reload
import app.store2.ViewScreenshot
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.CommunityDialogActions
import app.ui.components.CommunityDialogLayout
import app.ui.components.CommunityDialogModel
import app.ui.components.ErrorState
import app.ui.components.FilledActionButton
import app.ui.components.ItemSurface
import app.ui.components.LoadingLabel
import app.ui.components.MessageCard
import app.ui.dialogs.renderConfirmDialog
import app.ui.theme.AppSpacing
import app.ui.theme.StoreColors
import com.jaltaza.wappstore.android.R

/**
 * The detail page by status: loading, the failure with a retry (Reload), or the body; then the
 * confirm-download dialog while a download is pending (confirm sends Refresh, dismiss
 * DismissDownload) and the preview of the focused screenshot, if that index is in the list.
 */
@Composable
fun renderStore(state: DetailState, onIntent: (DetailEvent) -> Unit) {
    when (state.status) {
        StoreLoadState.LOADING -> LoadingLabel(stringResource(R.string.store_loading))
        StoreLoadState.ERROR -> {
            // The error status needs its failure: a missing one throws rather than showing an
            // empty message.
            val error = requireNotNull(state.failure)
            val onRetry = remember(onIntent) { { onIntent(Reload) } }
            ErrorState(stringResource(errorMessageRes(error)), onRetry)
        }
        else -> renderTopBar(state, onIntent)
    }
    if (state.pendingDownload != null) {
        val onConfirm = remember(onIntent) { { onIntent(Refresh) } }
        val onDismiss = remember(onIntent) { { onIntent(DismissDownload) } }
        renderConfirmDialog(onConfirm, onDismiss)
    }
    val previewIndex = state.focusedScreenshot
    if (previewIndex != null) {
        val screenshot = state.screenshots.getOrNull(previewIndex) as StoreScreenshot?
        if (screenshot != null) {
            val onClose = remember(onIntent) { { onIntent(CloseScreenshot) } }
            ItemSurface(
                CommunityDialogModel(
                    stringResource(R.string.store_preview),
                    screenshot.altText,
                    stringResource(R.string.store_close),
                    content = { ScreenshotPreview(screenshot) },
                ),
                CommunityDialogActions(onClose, onClose, onClose),
                CommunityDialogLayout(maxWidth = 900.dp),
            )
        }
    }
}

/** The body, in the space left, padded by 24: the header card, the screenshots and the texts. */
@Composable
fun renderTopBar(state: DetailState, onIntent: (DetailEvent) -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize().padding(24.dp)) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
        ) {
            renderBanner(state, onIntent)
            ScreenshotRow(state, onIntent)
            renderAboutSection(state)
        }
    }
}

/** The header card of the state's app; nothing while the state has no card. */
@Composable
fun renderBanner(state: DetailState, onIntent: (DetailEvent) -> Unit) {
    val card = state.app ?: return
    MessageCard(Modifier.fillMaxWidth(), null) {
        DetailHeader(card.model, state, onIntent)
    }
}

/** The about text and the release notes, each in its own titled row. */
@Composable
fun renderAboutSection(state: DetailState) {
    renderInfoRow(stringResource(R.string.store_about_app), state.description)
    renderInfoRow(stringResource(R.string.store_release_notes), state.releaseNotes)
}

/** A card holding a semi-bold title over its description. */
@Composable
fun renderInfoRow(title: String, description: String) {
    MessageCard(Modifier.fillMaxWidth(), null) {
        Column(
            Modifier.padding(28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            Text(description, color = StoreColors.secondaryText, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/**
 * The header card's content: the 88 dp icon, the name, the summary, the release line, the required
 * API level and full version when known, the primary action (disabled when there is nothing to
 * install or update, spinning while an action runs) and the refresh button (spinning while the
 * detail reloads).
 */
@Composable
private fun DetailHeader(app: StoreCardModel, state: DetailState, onIntent: (DetailEvent) -> Unit) {
    Column(
        Modifier.padding(28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val status = app.primaryAction
        RemoteImage(app.iconUrl, app.displayName, Modifier.width(88.dp).height(88.dp))
        Text(app.displayName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
        Text(app.summary, color = StoreColors.secondaryText)
        AppMeta(app)
        val requiredSdk = state.minSdk
        if (requiredSdk != null) {
            Text(stringResource(R.string.store_requires_sdk, requiredSdk))
        }
        val fullVersion = state.fullVersion
        if (fullVersion != null) {
            Text(stringResource(R.string.store_full_version, fullVersion), style = MaterialTheme.typography.bodySmall)
        }
        val actionEnabled = status !in listOf(AppAction.UNAVAILABLE, AppAction.CURRENT_VERSION)
        val onAction = remember(onIntent) { { onIntent(DownloadClick) } }
        ActionButton(
            CommunityButtonModel(stringResource(actionLabelRes(status)), actionEnabled, state.isBusy),
            onAction,
            Modifier.fillMaxWidth(),
        )
        val onRefresh = remember(onIntent) { { onIntent(Reload) } }
        FilledActionButton(
            CommunityButtonModel(stringResource(R.string.store_refresh), isLoading = state.isRefreshing),
            onRefresh,
            Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The preview dialog's image: the whole screenshot at its own aspect ratio, at most 420 dp tall so
 * that the dialog's caption and close button stay in view.
 */
@Composable
private fun ScreenshotPreview(screenshot: StoreScreenshot) {
    RemoteImage(
        screenshot.url,
        screenshot.altText,
        Modifier.heightIn(max = 420.dp)
            .aspectRatio(screenshot.width.toFloat() / screenshot.height, matchHeightConstraintsFirst = true),
    )
}

/**
 * One 340 x 212 dp image per screenshot, in the detail's order, keyed by image id; tapping one
 * sends ViewScreenshot with its index.
 */
@Composable
private fun ScreenshotRow(state: DetailState, onIntent: (DetailEvent) -> Unit) {
    val screenshots = state.screenshots
    LazyRow(horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing)) {
        items(screenshots.size, key = { (screenshots[it] as StoreScreenshot).imageId }) { index ->
            val screenshot = screenshots[index] as StoreScreenshot
            val onClick = remember(onIntent, index) { { onIntent(ViewScreenshot(index)) } }
            RemoteImage(
                screenshot.url,
                screenshot.altText,
                Modifier.width(340.dp).height(212.dp).clickable(onClick = onClick),
            )
        }
    }
}
