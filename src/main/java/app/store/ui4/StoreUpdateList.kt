/*
 * The updates tab's content, built from the compiler output in StoreScreensKt.java (renderUpdateList,
 * renderUpdateSummary), StoreUpdatesContent.java (kind 0: the header row, other kinds: the empty
 * list's body), app/store/ui2/StoreContentLambda.java kind 4 with app/background/SwitchLambda.java
 * case 16 (the list), UpdateListItems.java (one row and its divider) and UpdateItemAction.java (the
 * row's two actions). The header shows the title, a summary (checking, the number of updates, all
 * up to date, or the plain prompt), the "check updates" button, the partial-check line and the
 * failure line; below it a card holds the rows (StoreItemContent), or for an empty list the checking
 * text or the empty state with "go to store". A focused app's row is scrolled into view. Java names
 * this facade StoreScreensKt (its callers use renderUpdateList as UpdatesContent).
 */
@file:JvmMultifileClass
@file:JvmName("StoreScreensKt")

package app.store.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.store.model.UpdateResult
import app.store.util.StoreItemContent
import app.store.util.errorMessageRes
import app.store.util.getFormattedStringResource
import app.store.util.getStringResource
import app.store2.OpenUpdateDetail
import app.store2.Refresh
import app.store2.RetryAll
import app.store2.UpdatePrimaryAction
import app.store2.UpdatesIntent
import app.store2.UpdatesState
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.EmptyState
import app.ui.components.FilledActionButton
import app.ui.components.MessageCard
import app.ui.theme.StoreColors
import com.jaltaza.wappstore.android.R

/**
 * The updates tab: the summary above a card that takes the remaining height and holds the list.
 * [focusedAppId] is the app whose row is brought into view (the Java names it theme).
 */
@Composable
fun renderUpdateList(state: UpdatesState, onIntent: (UpdatesIntent) -> Unit, focusedAppId: String?) {
    val updates = state.rows
    val listState = rememberLazyListState()
    // One (appId, label) pair per row, in list order, rebuilt only when the rows change.
    val keys = remember(updates) { updates.map { row -> row.appId to row.displayName } }
    // Runs again whenever the focused app or the rows' keys change (the Java's DownloadFlow).
    LaunchedEffect(focusedAppId, keys) { scrollToFocusedRow(keys, listState, focusedAppId) }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        renderUpdateSummary(state, onIntent)
        // The list state is the one the effect above scrolls.
        MessageCard(Modifier.fillMaxWidth().weight(1f), null) {
            UpdateListContent(listState, state, onIntent)
        }
    }
}

/**
 * The header row (title, summary and "check updates"), then a line with the partial check's counts
 * when either count is positive, then the failure in the error colour when there is one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderUpdateSummary(state: UpdatesState, onIntent: (UpdatesIntent) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        FlowRow(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            UpdateSummaryContent(state, onIntent)
        }
        // The Java reads these counts as updatedCount and failedCount: the lookups whose installed
        // state stayed unknown, and the installed apps whose check failed.
        val updatedCount = state.unknownCount
        val failedCount = state.failedCount
        if (updatedCount > 0 || failedCount > 0) {
            Text(stringResource(R.string.store_partial_updates, updatedCount, failedCount))
        }
        val error = state.failure
        if (error != null) {
            Text(stringResource(errorMessageRes(error)), color = StoreColors.error)
        }
    }
}

/**
 * StoreUpdatesContent kind 0: the title and the summary in a column that shares the row with the
 * "check updates" button, which shows its loading state while a check runs.
 */
@Composable
private fun androidx.compose.foundation.layout.FlowRowScope.UpdateSummaryContent(
    state: UpdatesState,
    onIntent: (UpdatesIntent) -> Unit,
) {
    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        Text(
            getStringResource(R.string.store_updates_title),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineSmall,
        )
        val updates = state.rows
        // Rows with an available update or a task count as updates.
        val updateCount = updates.count { it.result == UpdateResult.UPDATE_AVAILABLE || it.taskId != null }
        // A running check wins over the count; with no updates, a non-empty list that is all
        // UP_TO_DATE reads as all up to date, and anything else gives the plain prompt.
        val summary = when {
            state.isChecking -> getStringResource(R.string.store_checking)
            updateCount > 0 -> getFormattedStringResource(R.string.store_updates_count, updateCount)
            updates.isNotEmpty() && updates.all { it.result == UpdateResult.UP_TO_DATE } ->
                getStringResource(R.string.store_updates_all_latest)
            else -> getStringResource(R.string.store_updates_summary)
        }
        Text(summary, color = StoreColors.secondaryText)
    }
    val onCheck = remember(onIntent) { { onIntent(Refresh) } }
    FilledActionButton(
        CommunityButtonModel(getStringResource(R.string.store_check_updates), isLoading = state.isChecking),
        onCheck,
    )
}

/**
 * The card's list (StoreContentLambda kind 4, SwitchLambda case 16): the body item only for an
 * empty list, then one item per row keyed by its app id.
 */
@Composable
private fun UpdateListContent(listState: LazyListState, state: UpdatesState, onIntent: (UpdatesIntent) -> Unit) {
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        val rows = state.rows
        if (rows.isEmpty()) {
            item { UpdatesSectionContent(state, onIntent) }
        }
        itemsIndexed(rows, key = { _, row -> row.appId }, contentType = { _, _ -> null }) { index, update ->
            // Both actions are rebuilt together when the callback or the row changes.
            val onPrimary = remember(onIntent, update) { { onIntent(UpdatePrimaryAction(update.appId)) } }
            val onDetail = remember(onIntent, update) { { onIntent(OpenUpdateDetail(update.appId)) } }
            StoreItemContent(update, onPrimary, onDetail)
            // A divider between rows, none after the last.
            if (index < rows.lastIndex) {
                HorizontalDivider(Modifier.padding(horizontal = 24.dp), color = StoreColors.divider)
            }
        }
    }
}

/**
 * StoreUpdatesContent's body for an empty list: the checking text while a check runs, else the
 * empty state with "go to store" unless the last check failed (the Java's lastCheck is the
 * failure), in which case the header's failure line stands alone.
 */
@Composable
private fun UpdatesSectionContent(state: UpdatesState, onIntent: (UpdatesIntent) -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (state.isChecking) {
            Text(getStringResource(R.string.store_checking))
        } else if (state.failure == null) {
            EmptyState(
                getStringResource(R.string.store_updates_empty),
                getStringResource(R.string.store_updates_empty_description),
            )
            val onGoToStore = remember(onIntent) { { onIntent(RetryAll) } }
            ActionButton(CommunityButtonModel(getStringResource(R.string.store_go_to_store)), onGoToStore)
        }
    }
}

/** Scrolls the list to the focused app's row; nothing happens without a focus or a matching row. */
private suspend fun scrollToFocusedRow(keys: List<Pair<String, String>>, listState: LazyListState, appId: String?) {
    if (appId == null) return
    val index = keys.indexOfFirst { it.first == appId }
    if (index >= 0) {
        listState.animateScrollToItem(index)
    }
}
