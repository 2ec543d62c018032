/*
 * One FlowRow item of the grid card, built from the compiler output in StoreTagRow.java: a column
 * (the flow item, weighted to take the row's free width) with the app's name, its summary (when
 * not blank, at most two lines) and its metadata line, then, beside it or below it, the button of
 * the app's primary action. The button is disabled for UNAVAILABLE and CURRENT_VERSION, loading
 * while the app is busy, and fills the width when primary (the narrow card) or is 132 wide.
 */
package app.store.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cards.CardActionButton
import app.media.AppMeta
import app.store.StoreCardModel
import app.theme.StoreColors

@Composable
fun FlowRowScope.StoreTagRow(app: StoreCardModel, actions: StoreCardActions, primary: Boolean) {
    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        // The Java's typography "labelStyle": the card title's style.
        Text(text = app.displayName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        if (app.summary.isNotBlank()) {
            Text(text = app.summary, color = StoreColors.MUTED, overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
        AppMeta(app)
    }
    // A sibling of the column, not a child.
    CardActionButton(app, actions.onPrimaryAction, if (primary) Modifier.fillMaxWidth() else Modifier.width(132.dp))
}
