/*
 * The home page's featured card. StoreCard is a MessageCard that opens the app's detail when
 * tapped, holding StoreFeaturedCard (app/store/ui3/StoreAppCard.kt, from StoreAppCard.java variant
 * 2; its default variant is this function's restart block). CardControls is the featured card's
 * text and button column that app/store/ui3/StoreBoxLayout.java places beside or above the
 * preview: the name, the summary, the metadata line and the primary-action button, labelled and
 * enabled as the grid card's button is (app/store/ui3/StoreTagRow.java). Java callers name these
 * through the CardsKt facade.
 */
package app.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.media.AppMeta
import app.res.actionLabelRes
import app.store.StoreCardModel
import app.store.model.AppAction
import app.store.ui3.StoreCardActions
import app.store.ui3.StoreFeaturedCard
import app.store.util.getStringResource
import app.theme.StoreColors
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.MessageCard

/** The featured card: tapping it outside its button opens the app's detail. */
@Composable
fun StoreCard(app: StoreCardModel, actions: StoreCardActions) {
    MessageCard(Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.clickable(onClick = actions.onOpenDetail)) {
            StoreFeaturedCard(app, actions)
        }
    }
}

/**
 * The featured card's controls: the name in the headline style, the summary (when not blank) in
 * StoreColors.MUTED, the metadata line, then the primary-action button, disabled when there is
 * nothing to install or update and loading while the app is busy.
 */
@Composable
fun CardControls(app: StoreCardModel, actions: StoreCardActions, modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        Text(text = app.displayName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
        if (app.summary.isNotBlank()) {
            Text(text = app.summary, color = StoreColors.MUTED, overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
        AppMeta(app)
        CardActionButton(app, actions.onPrimaryAction, Modifier.widthIn(min = 160.dp))
    }
}

/**
 * A card's primary-action button (the featured card's and the grid card's): disabled when there is
 * nothing to install or update, loading while the app is busy.
 */
@Composable
fun CardActionButton(app: StoreCardModel, onClick: () -> Unit, modifier: Modifier) {
    val primaryAction = app.primaryAction
    ActionButton(
        CommunityButtonModel(
            getStringResource(actionLabelRes(primaryAction)),
            primaryAction !in listOf(AppAction.UNAVAILABLE, AppAction.CURRENT_VERSION),
            app.isBusy,
        ),
        onClick,
        modifier,
    )
}
