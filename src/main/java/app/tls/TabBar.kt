/*
 * The store's bottom tab bar (built from the compiler output in app/store/ui3/StoreTabBar.java,
 * StoreSectionTitle.java and StoreTabClickAction.java): a padded full-width row, a selectable
 * group, with one selectable rounded Surface per StoreTab that splits the width equally. Each tab
 * shows its icon and label, coloured by whether it is the selected tab; tapping a tab that is not
 * selected reports it through onTabSelected.
 */
@file:JvmName("ResultUtils")

package app.tls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.store.StoreTab
import app.theme.StoreColors
import com.jaltaza.wappstore.android.R

@Composable
fun TabBar(selectedTab: StoreTab, onTabSelected: (StoreTab) -> Unit) {
    // The row spaces its tabs 12 apart.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 14.dp).selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (tab in StoreTab.entries) {
            val selected = selectedTab == tab
            val labelRes = when (tab) {
                StoreTab.HOME -> R.string.store_home
                StoreTab.UPDATES -> R.string.store_updates
                StoreTab.SETTINGS -> R.string.store_settings
            }
            val label = stringResource(labelRes)
            val iconRes = when (tab) {
                StoreTab.HOME -> R.drawable.ic_store_home
                StoreTab.UPDATES -> R.drawable.ic_store_download
                StoreTab.SETTINGS -> R.drawable.ic_store_settings
            }
            // Tapping the current tab does nothing.
            val onClick = remember(selected, onTabSelected, tab) {
                { if (!selected) onTabSelected(tab) }
            }
            // Selected tabs use the PRIMARY container and others LIGHT.
            Surface(
                modifier = Modifier.weight(1f).sizeIn(minHeight = 58.dp)
                    .selectable(selected = selected, role = Role.Tab, onClick = onClick),
                shape = RoundedCornerShape(20.dp),
                color = if (selected) StoreColors.PRIMARY else StoreColors.LIGHT,
            ) {
                // The tab's content: icon and label side by side, centred and 10 apart.
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = if (selected) StoreColors.ON_PRIMARY else StoreColors.MUTED,
                    )
                    Text(
                        text = label,
                        color = if (selected) StoreColors.LIGHT else StoreColors.MUTED,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}
