/*
 * Width-responsive content of the store's app cards, built from the compiler output in
 * StoreBoxLayout.java. StoreBoxLayout (variant 0) lays out the grid card's details as a FlowRow of
 * StoreTagRow items padded 20 and spaced 16 both ways, one item per row when the card is narrower
 * than 480 (its button then fills the width). StoreFeaturedLayout (the other variant) puts the
 * featured card's CardControls beside a 366 by 196 image at 800 or wider, and above a full-width
 * image 180 high when narrower.
 */
package app.store.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cards.CardControls
import app.media.RemoteImage
import app.store.StoreCardModel

@Composable
fun BoxWithConstraintsScope.StoreBoxLayout(app: StoreCardModel, actions: StoreCardActions) {
    // The same narrow flag reaches StoreTagRow as primary and makes its button fill the width.
    val narrow = maxWidth < 480.dp
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        maxItemsInEachRow = if (!narrow) Int.MAX_VALUE else 1,
    ) {
        StoreTagRow(app, actions, narrow)
    }
}

@Composable
fun BoxWithConstraintsScope.StoreFeaturedLayout(app: StoreCardModel, actions: StoreCardActions) {
    val imageUrl = app.previewUrl ?: app.iconUrl
    // A max width of exactly 800 gets the row, 799 the column.
    if (maxWidth >= 800.dp) {
        Row(horizontalArrangement = Arrangement.spacedBy(28.dp), verticalAlignment = Alignment.Top) {
            // Weight 1 gives the controls what the row keeps after the image and the spacing.
            CardControls(app, actions, Modifier.weight(1f, fill = true))
            RemoteImage(imageUrl, app.displayName, Modifier.width(366.dp).height(196.dp))
        }
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.Start) {
            CardControls(app, actions, Modifier.fillMaxWidth())
            RemoteImage(imageUrl, app.displayName, Modifier.fillMaxWidth().height(180.dp))
        }
    }
}
