/*
 * The updates row and the search header, carried over from StoreUtils.kt (which stays out of the
 * build): StoreItemContent draws one row of the updates list (icon, name, version text, task
 * phase and progress through StoreItemActions, failure note, and the primary action button or a
 * status text); SearchContent is the header's search field, SurfaceContent the header surface
 * around it and StoreTopBar the header: the title, with a back control on the detail, above that
 * surface. They share the StoreUtilsKt facade with StoreActions.kt (Java names the row UpdateRow).
 * The icon is the app's remote image (app.media RemoteImage, the composable the cards use), the
 * field is the shared StyledTextField, and the header's callbacks come from
 * app.store.ui3.StoreHeaderActions.
 */
@file:JvmMultifileClass
@file:JvmName("StoreUtilsKt")

package app.store.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.store.AppUpdateRowModel
import app.store.PrimaryActionType
import app.store.StoreHeaderModel
import app.store.util.formatSize as fileSizeText
import app.store.util.errorMessageRes as noteTextRes
import app.store.model.TaskPhase
import app.store.model.UpdateResult
import app.media.RemoteImage as StoreAppIcon
import app.store.ui3.StoreHeaderActions
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.StyledTextField as SearchField
import app.ui.components.TextFieldCallbacks as SearchFieldActions
import app.ui.components.TextFieldModel as SearchFieldModel
import app.ui.theme.StoreColors
import com.jaltaza.wappstore.android.R

/**
 * Row of the update list: app icon, a column with label, version details, task progress and
 * note, and the primary action button or a status text.
 *
 * @param model The row to display.
 * @param onPrimaryAction Invoked when the action button (install, update) is tapped.
 * @param onOpenDetail Invoked when the icon or the label is tapped.
 */
@Composable
fun StoreItemContent(
  model: AppUpdateRowModel,
  onPrimaryAction: () -> Unit,
  onOpenDetail: () -> Unit,
) {
  val phase = model.phase
  // Screens narrower than 600 dp use the compact sizes for padding, spacing, icon, button width
  // and font.
  val isCompact = LocalConfiguration.current.screenWidthDp < 600
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = if (isCompact) 16.dp else 24.dp, vertical = 24.dp),
    horizontalArrangement = Arrangement.spacedBy(if (isCompact) 12.dp else 20.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon and the label both open the detail view, so either one can be tapped.
    StoreAppIcon(
      model.iconUrl,
      model.displayName,
      Modifier
        .size(if (isCompact) 48.dp else 64.dp)
        .clip(RoundedCornerShape(18))
        .clickable(onClick = onOpenDetail),
    )
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      Text(
        text = model.displayName,
        modifier = Modifier.clickable(onClick = onOpenDetail),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleLarge,
      )
      val installedVersion = model.installedVersion
      val sizeBytes = model.sizeBytes
      val releaseVersion = model.targetVersion
      // Picks the detail text from which versions are known. Both versions give the update text
      // with size, only the release gives metadata with size, and only the installed version gives
      // the installed text. With neither, the package is shown as unknown. A null size is shown as
      // 0 bytes.
      Text(
        text = if (releaseVersion != null && installedVersion != null)
          getFormattedStringResource(
            R.string.store_update_versions,
            installedVersion,
            releaseVersion,
            fileSizeText(sizeBytes ?: 0L),
          ) else if (releaseVersion != null)
          getFormattedStringResource(
            R.string.store_metadata,
            releaseVersion,
            fileSizeText(sizeBytes ?: 0L),
          )
        else if (installedVersion != null)
          getFormattedStringResource(R.string.store_installed_version, installedVersion)
        else getStringResource(R.string.store_package_unknown),
        color = StoreColors.secondaryText,
      )
      // The phase line and progress bar sit between the version text and the note, and
      // StoreItemActions draws nothing when there is no phase.
      StoreItemActions(model)
      val note = model.failure
      if (note != null) {
        Text(
          text = getStringResource(noteTextRes(note)),
          color = StoreColors.noteText,
        )
      }
    }
    val primaryAction = model.primaryAction
    if (primaryAction != null) {
      // The exhaustive when means adding a PrimaryActionType value forces a label to be chosen
      // here.
      val label = when (primaryAction) {
        PrimaryActionType.UPDATE -> R.string.store_update
        PrimaryActionType.INSTALL -> R.string.store_install
      }
      // While the row is busy, the button shows its loading state and ignores taps.
      ActionButton(
        CommunityButtonModel(
          label = getStringResource(label),
          enabled = !model.isBusy,
          isLoading = model.isBusy,
          labelSize = if (isCompact) 18.sp else 20.sp,
        ),
        onPrimaryAction,
        Modifier.widthIn(
          min = if (isCompact) 96.dp else 120.dp,
          max = if (isCompact) 120.dp else 144.dp,
        ),
      )
    } else if (phase == null || phase == TaskPhase.FAILED) {
      // Shown only when there is no primary action and either there is no task phase or it failed;
      // a failed task always reads as unavailable. An in-progress phase without a button leaves
      // this slot empty.
      Text(
        text = getStringResource(
          if (phase == TaskPhase.FAILED) R.string.store_unavailable
          else when (model.result) {
            null -> R.string.store_update_unknown
            UpdateResult.UP_TO_DATE -> R.string.store_update_latest
            UpdateResult.LOCAL_NEWER -> R.string.store_self_newer
            UpdateResult.UPDATE_AVAILABLE -> R.string.store_update
            UpdateResult.UNAVAILABLE, UpdateResult.NOT_FOUND -> R.string.store_unavailable
          },
        ),
        modifier = Modifier.widthIn(max = 144.dp),
        color = StoreColors.secondaryText,
      )
    }
  }
}

@Composable
fun SearchContent(
  searchWidgetState: StoreHeaderModel,
  searchWidgetActions: StoreHeaderActions,
  modifier: Modifier,
) {
  // Throws IllegalArgumentException when the header model has no search text, so callers
  // must show this only once the search text is set.
  val searchWidgetPlaceholder = requireNotNull(searchWidgetState.searchText)
  val hint = getStringResource(R.string.store_search)
  val searchFieldState = SearchFieldModel(searchWidgetPlaceholder, hint)
  SearchField(
    searchFieldState, SearchFieldActions(searchWidgetActions.onSearchChange, searchWidgetActions.onSearchSubmit), modifier,
  )
}

@Composable
fun SurfaceContent(searchWidgetState: StoreHeaderModel, searchWidgetActions: StoreHeaderActions) {
  Surface(color = StoreColors.background) {
    // The search field shows only once the header has a search text; the detail, updates and
    // settings headers have none.
    if (searchWidgetState.searchText != null) {
      SearchContent(searchWidgetState, searchWidgetActions, Modifier)
    }
  }
}

/**
 * The header under the name StoreScreens.java calls it by (StoreUtilsKt.StoreTopBar): a row with
 * the back control (only when the header can go back) and the title, above the search surface.
 */
@Composable
fun StoreTopBar(searchWidgetState: StoreHeaderModel, searchWidgetActions: StoreHeaderActions) = Column {
  Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
    if (searchWidgetState.canGoBack) {
      TextButton(onClick = searchWidgetActions.onBack) { Text(getStringResource(R.string.store_back)) }
    }
    Text(
      text = searchWidgetState.title,
      modifier = Modifier.padding(8.dp),
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleLarge,
    )
  }
  SurfaceContent(searchWidgetState, searchWidgetActions)
}
