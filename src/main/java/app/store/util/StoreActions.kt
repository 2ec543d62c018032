/*
 * The store's app helpers carried over from StoreUtils.kt (which stays out of the build: it mixes
 * them with copies of library functions): getInstallAction decides which call-to-action a card
 * shows, getStringResource and getFormattedStringResource load strings in composables,
 * StoreItemActions draws an update row's task phase and progress, InvokeContent only calls its
 * content, and requireValidText checks a text field. The updates row and the search header
 * (StoreItemContent, SearchContent, SurfaceContent) are carried over in StoreRows.kt. Both files
 * share the StoreUtilsKt facade that Java callers name.
 */
@file:JvmMultifileClass
@file:JvmName("StoreUtilsKt")

package app.store.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.dp
import app.store.AppUpdateRowModel
import app.store.model.AppAction
import app.store.model.AppActionInput
import app.store.model.InstallStatus
import app.store.model.ReleaseStatus
import app.store.model.TaskPhase
import app.ui.theme.StoreColors
import com.jaltaza.wappstore.android.R

/**
 * Decide what call-to-action to show for the given item.
 *
 * Rules (in order):
 * 1. Task exists and is not finished → INSTALL_DOWNLOADED when it is ready to install,
 *    otherwise VIEW_TASK.
 * 2. Installed, version code known and a newer available release → UPDATE.
 * 3. Installed, version code known, app self → CURRENT_VERSION.
 * 4. Installed, version code known, can launch → OPEN.
 * 5. Installed otherwise → CHECK_PACKAGE.
 * 6. Available release and not installed → INSTALL; install state unknown → CHECK_PACKAGE.
 * 7. Otherwise → UNAVAILABLE.
 */
fun getInstallAction(input: AppActionInput): AppAction {
    val app = input.app
    val task = input.task

    // Priority 1: an unfinished task takes over all other actions.
    if (task != null && !task.isFinished) {
        // A task that is not finished decides the action by itself: READY_TO_INSTALL gives
        // INSTALL_DOWNLOADED, and every other phase, such as DOWNLOADING, gives VIEW_TASK.
        if (task.phase == TaskPhase.READY_TO_INSTALL) return AppAction.INSTALL_DOWNLOADED
        return AppAction.VIEW_TASK
    }

    val installed = input.installed
    val release = app.release
    val status = app.availability

    // The installed branch always returns. If the version code is null, or no later rule matches,
    // the result is CHECK_PACKAGE.
    if (installed?.visibility == InstallStatus.INSTALLED) {
        val installedVersionCode = installed.versionCode
        if (installedVersionCode != null) {
            // Priority 2: update available.
            if (
                release != null &&
                release.versionCode > installedVersionCode &&
                status == ReleaseStatus.AVAILABLE
            ) {
                return AppAction.UPDATE
            }
            // Priority 3: self-app special case.
            if (input.isSelf) return AppAction.CURRENT_VERSION
            // Priority 4: can be opened.
            if (installed.canLaunch) return AppAction.OPEN
        }
        return AppAction.CHECK_PACKAGE
    }

    if (release != null && status == ReleaseStatus.AVAILABLE) {
        // When a release is available but the install state is unknown (installed is null or has
        // another visibility), the result is CHECK_PACKAGE instead of INSTALL.
        if (installed?.visibility == InstallStatus.NOT_INSTALLED) {
            return AppAction.INSTALL
        }
        return AppAction.CHECK_PACKAGE
    }
    return AppAction.UNAVAILABLE
}

@ReadOnlyComposable
@Composable
fun getStringResource(id: Int): String {
  // Marked ReadOnlyComposable because it only reads the Resources composition local and writes
  // nothing to the composition.
  val resources = LocalResources.current
  return resources.getString(id)
}

@ReadOnlyComposable
@Composable
fun getFormattedStringResource(id: Int, vararg formatArgs: Any): String {
  val resources = LocalResources.current
  // The vararg is passed on with the spread operator, so each argument fills its own format
  // placeholder.
  return resources.getString(
    id,
    *formatArgs,
  )
}

@Composable
fun InvokeContent(content: @Composable () -> Unit) {
  content()
}

@Composable
fun StoreItemActions(model: AppUpdateRowModel) {
  // Without a task phase there is neither a progress bar nor a phase line.
  val phase = model.phase ?: return
  val progress = model.progress
  val downloadPhases =
    listOf(
      TaskPhase.DOWNLOADING,
      TaskPhase.PAUSED_BY_USER,
      TaskPhase.WAITING_NETWORK,
    )
  // A progress bar is shown only for the downloading, paused and waiting-for-network phases.
  if (phase in downloadPhases) {
    if (progress != null) {
      // A known fraction draws a determinate bar. The lambda reads model.progress again and falls
      // back to 0f.
      LinearProgressIndicator(
        progress = { model.progress ?: 0f },
        modifier = Modifier.fillMaxWidth(),
        color = StoreColors.progress,
        trackColor = StoreColors.progressTrack,
      )
    } else {
      // An unknown fraction draws an indeterminate bar with a transparent track and no gap.
      LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
        color = StoreColors.progress,
        trackColor = Color.Transparent,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp,
      )
    }
  }
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // The when covers every TaskPhase, so a new phase must get a text here.
    val phaseText = when (phase) {
      TaskPhase.QUEUED -> R.string.store_phase_queued
      TaskPhase.RESOLVING -> R.string.store_phase_resolving
      TaskPhase.DOWNLOADING -> R.string.store_phase_downloading
      TaskPhase.PAUSED_BY_USER -> R.string.store_phase_paused
      TaskPhase.WAITING_NETWORK -> R.string.store_phase_waiting_network
      TaskPhase.VERIFYING -> R.string.store_phase_verifying
      TaskPhase.READY_TO_INSTALL -> R.string.store_phase_ready
      TaskPhase.WAITING_PERMISSION -> R.string.store_phase_permission
      TaskPhase.WAITING_USER -> R.string.store_phase_waiting_user
      TaskPhase.INSTALLING -> R.string.store_phase_installing
      TaskPhase.INSTALLED -> R.string.store_phase_installed
      TaskPhase.FAILED -> R.string.store_phase_failed
      TaskPhase.CANCELLED -> R.string.store_phase_cancelled
    }
    Text(
      text = getStringResource(phaseText),
      modifier = Modifier.weight(1f),
      color = StoreColors.secondaryText,
      style = MaterialTheme.typography.bodyMedium,
    )
    // The percentage appears only while downloading with a known fraction. toInt truncates, so
    // 0.456 shows as 45.
    if (phase == TaskPhase.DOWNLOADING && progress != null) {
      Text(
        text =
          getFormattedStringResource(
            R.string.store_update_percent,
            (progress * 100).toInt(),
          ),
      )
    }
  }
}

/** Trims [value] (null counts as empty) and checks its length and that it has no control characters. */
fun requireValidText(field: String, value: String?, lengthRange: IntRange): String {
    // Both bounds are inclusive, with first as the minimum and last as the maximum.
    val max = lengthRange.last
    val min = lengthRange.first
    // A null value is treated as the empty string, so it passes only when the minimum is 0.
    val trimmed = value?.trim() ?: ""
    val length = trimmed.length
    // Length is checked after trimming. For example, " abc " with range 1..3 becomes "abc" and
    // passes.
    if (min > length || length > max) {
        throw IllegalArgumentException("$field length must be between $min and $max")
    }
    for (i in trimmed.indices) {
        // Control characters inside the text are rejected too, so "a\tb" throws even though
        // trimming keeps it.
        if (Character.isISOControl(trimmed[i])) {
            throw IllegalArgumentException("$field contains invalid characters")
        }
    }
    return trimmed
}
