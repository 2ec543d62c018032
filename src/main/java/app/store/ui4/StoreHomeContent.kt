/*
 * The home tab's content, built from the compiler output in StoreScreensKt.java (renderContent,
 * renderCard, renderTabs), SwitchLambda.java case 14 (the grid's items) and the item bodies it
 * names: StoreItemRenderer.java kinds 0-2 (the refreshing bar, the offline text, the empty state),
 * LoadMoreContent.java (the category row and the "load more" button) and StoreListItemContent.java
 * kind 1 (an app card), with NavigationAction.java and ActionDispatcher.java kinds 6-10 as the
 * callbacks. The grid's error item and featured item (the R8 lambda group d3.a_2 kinds 5 and 6,
 * whose bodies the tree does not hold) are written from what the grid passes them: the failure
 * with a retry, and the featured app's card. Every user action leaves through onIntent. Java names
 * this facade StoreScreensKt.
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreensKt")

package app.store.ui4

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cards.StoreCard
import app.media.AppCardLayout
import app.store.AppCategory
import app.store.StoreLoadState
import app.store.ui3.StoreCardActions
import app.store.util.errorMessageRes
import app.store.util.getStringResource
import app.store2.CategorySelected
import app.store2.HomeConfirm
import app.store2.HomeDismiss
import app.store2.HomeEvent
import app.store2.HomePrimary
import app.store2.HomeRefresh
import app.store2.HomeState
import app.store2.LoadMore
import app.store2.OpenDetail
import app.store2.cards
import app.theme.StoreColors
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.EmptyState
import app.ui.components.ErrorState
import app.ui.components.FilledActionButton
import app.ui.components.LoadingLabel
import app.ui.components.MessageCard
import app.ui.dialogs.renderConfirmDialog
import app.ui.theme.AppColors
import app.ui.theme.AppSpacing
import com.jaltaza.wappstore.android.R

/**
 * The home screen by status: loading, the card grid for content or empty, the error with a retry;
 * then the confirm-download dialog while a download waits for an answer.
 */
@Composable
fun renderContent(state: HomeState, onIntent: (HomeEvent) -> Unit) {
    when (state.status) {
        StoreLoadState.LOADING -> LoadingLabel(getStringResource(R.string.store_loading))
        StoreLoadState.CONTENT, StoreLoadState.EMPTY -> renderCard(state, onIntent)
        StoreLoadState.ERROR -> {
            // The error status comes with its failure.
            val error = requireNotNull(state.failure)
            val onRetry = remember(onIntent) { { onIntent(HomeRefresh) } }
            ErrorState(getStringResource(errorMessageRes(error)), onRetry)
        }
    }
    if (state.pendingDownload != null) {
        val onConfirm = remember(onIntent) { { onIntent(HomeConfirm) } }
        val onDismiss = remember(onIntent) { { onIntent(HomeDismiss) } }
        renderConfirmDialog(onConfirm, onDismiss)
    }
}

/**
 * The home items in a grid of columns at least 300 wide, padded 24 and spaced 20 both ways: the
 * refreshing bar, the offline text and the failure (each while it applies), the featured card, the
 * category row, the empty state, the app cards and "load more" while the server has more. Every
 * item but the app cards spans the whole row.
 */
@Composable
fun renderCard(state: HomeState, onIntent: (HomeEvent) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(300.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        val fullLine: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }
        if (state.isRefreshing) {
            item(span = fullLine) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = StoreColors.PROGRESS)
            }
        }
        if (state.isOffline) {
            item(span = fullLine) {
                Text(text = getStringResource(R.string.store_offline), color = StoreColors.MUTED)
            }
        }
        val failure = state.failure
        if (failure != null) {
            item(span = fullLine) {
                MessageCard(Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(AppSpacing.contentPadding),
                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = getStringResource(errorMessageRes(failure)),
                            modifier = Modifier.weight(1f),
                            color = AppColors.errorText,
                        )
                        val onRetry = remember(onIntent) { { onIntent(HomeRefresh) } }
                        FilledActionButton(CommunityButtonModel(getStringResource(R.string.store_retry)), onRetry)
                    }
                }
            }
        }
        val featured = state.featured
        if (featured != null) {
            // A different featured app is a different item.
            item(key = "featured:" + featured.appId, span = fullLine) {
                val actions = remember(onIntent, featured) {
                    StoreCardActions({ onIntent(OpenDetail(featured.appId)) }, { onIntent(HomePrimary(featured.appId)) })
                }
                StoreCard(featured.model, actions)
            }
        }
        item(key = "categories", span = fullLine) {
            renderTabs(state.category, onIntent)
        }
        // The empty state follows the status alone; the app cards come after it either way.
        if (state.status == StoreLoadState.EMPTY) {
            item(span = fullLine) {
                EmptyState(
                    getStringResource(R.string.store_empty_title),
                    getStringResource(R.string.store_empty_description),
                )
            }
        }
        items(state.cards, key = { it.appId }) { item ->
            val actions = remember(onIntent, item) {
                StoreCardActions({ onIntent(OpenDetail(item.appId)) }, { onIntent(HomePrimary(item.appId)) })
            }
            AppCardLayout(item.model, actions)
        }
        if (state.hasMore) {
            item(span = fullLine) {
                val onLoadMore = remember(onIntent) { { onIntent(LoadMore) } }
                FilledActionButton(
                    CommunityButtonModel(getStringResource(R.string.store_load_more), isLoading = state.isLoadingMore),
                    onLoadMore,
                )
            }
        }
    }
}

/**
 * The category row: one 48-high button per AppCategory in a row that scrolls sideways, the
 * selected one in the primary style and the others in the secondary style.
 */
@Composable
fun renderTabs(selected: AppCategory, onIntent: (HomeEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (category in AppCategory.entries) {
                val labelRes = when (category) {
                    AppCategory.ALL -> R.string.store_all
                    AppCategory.SCREENING -> R.string.store_screening
                    AppCategory.GAME -> R.string.store_game
                }
                val model = CommunityButtonModel(getStringResource(labelRes), height = 48.dp)
                val onClick = remember(onIntent, category) { { onIntent(CategorySelected(category)) } }
                // The row scrolls, so its width is unbounded: each button takes its label's own width.
                if (selected == category) {
                    ActionButton(model, onClick, Modifier.width(IntrinsicSize.Max))
                } else {
                    FilledActionButton(model, onClick, Modifier.width(IntrinsicSize.Max))
                }
            }
        }
    }
}
