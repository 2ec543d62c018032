/*
 * The insides of the store's app cards, built from the compiler output in StoreAppCard.java.
 * StoreAppCard (variant 0) is the grid card's content: the preview image (or the icon when there is
 * no preview) 116 high, the card's details laid out by StoreBoxLayout in a BoxWithConstraints, and
 * a download progress bar while the app has progress. StoreFeaturedCard (variant 2) is the featured
 * card's content: StoreFeaturedLayout in a BoxWithConstraints padded 28. Variants 1 and the default
 * are the restart blocks of AppCardLayout (app/media/RequestMapper.kt) and StoreCard
 * (app/cards/Cards.kt), which draw these inside their cards.
 */
package app.store.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.media.RemoteImage
import app.store.StoreCardModel
import app.theme.StoreColors

@Composable
fun StoreAppCard(app: StoreCardModel, actions: StoreCardActions) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Prefers the preview URL and falls back to the icon.
        RemoteImage(app.previewUrl ?: app.iconUrl, app.displayName, Modifier.fillMaxWidth().height(116.dp))
        // StoreBoxLayout reads the available width to put one item per row below 480.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            StoreBoxLayout(app, actions)
        }
        val progress = app.progress
        if (progress != null) {
            val progressValue = progress.toFloat()
            val currentProgress = remember(progressValue) { { progressValue } }
            LinearProgressIndicator(progress = currentProgress, modifier = Modifier.fillMaxWidth(), color = StoreColors.PROGRESS)
        }
    }
}

@Composable
fun StoreFeaturedCard(app: StoreCardModel, actions: StoreCardActions) {
    // StoreFeaturedLayout switches between its row and column layouts at a width of 800.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(28.dp)) {
        StoreFeaturedLayout(app, actions)
    }
}
