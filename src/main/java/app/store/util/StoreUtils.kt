/*
 * Collects standalone helpers for the store app: a status-line parser, a source-information string
 * parser, arithmetic on two floats packed into one Long, the install-action decision, the Compose
 * rows and header of the store's update list, back handling, file-system and text utilities. The
 * packed helpers share one layout: the first float's raw bits sit in the upper 32 bits and the
 * second float's in the lower 32. computeOffsetSize, computeAlignedSize, dispatchAveragedPosition
 * and dragEventPosition all build or read values in that layout. StoreItemContent draws a row and
 * calls StoreItemActions for its task phase and progress, and both load their text through
 * getStringResource and getFormattedStringResource. Most other functions stand alone and keep no
 * shared state.
 */
package app.store.util

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.background.StatusLine
import app.net.Protocol
import app.store.AppUpdateRowModel
import app.store.PrimaryActionType
import app.store.StoreHeaderModel
import app.store.format.fileSizeText
import app.store.format.noteTextRes
import app.store.model.AppAction
import app.store.model.AppActionInput
import app.store.model.InstallStatus
import app.store.model.ReleaseStatus
import app.store.model.TaskPhase
import app.store.model.UpdateResult
import app.store.ui.StoreAppIcon
import app.store.ui3.StoreHeaderActions
import app.ui.components.ActionButton
import app.ui.components.CommunityButtonModel
import app.ui.components.SearchField
import app.ui.components.SearchFieldActions
import app.ui.components.SearchFieldModel
import app.ui.theme.StoreColors
import com.jaltaza.wappstore.android.R
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ProtocolException
import java.util.Collections
import java.util.concurrent.Executor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Splits a status line into protocol, three-digit code and optional message, and throws
 * ProtocolException for any other shape. For example, "HTTP/1.1 200 OK" gives HTTP_1_1, 200 and
 * "OK", and "ICY 200 OK" gives HTTP_1_0, 200 and "OK".
 */
fun parseStatusLine(statusLine: String): StatusLine {
  val codeStart: Int
  val protocol: Protocol
  if (statusLine.startsWith("HTTP/1.")) {
    // The character at index 8 must be the space after "HTTP/1.x", so a bare "HTTP/1.1" of length
    // 8 is rejected here.
    if (statusLine.length < 9 || statusLine[8] != ' ') {
      throw ProtocolException("Unexpected status line: $statusLine")
    }
    // Subtracting '0' turns the minor-version character into its digit value; only 0 and 1 are
    // accepted, so "HTTP/1.2 200" throws.
    val httpMinorVersion = statusLine[7] - '0'
    codeStart = 9
    protocol = when (httpMinorVersion) {
      0 -> Protocol.HTTP_1_0
      1 -> Protocol.HTTP_1_1
      else -> throw ProtocolException("Unexpected status line: $statusLine")
    }
  } else if (statusLine.startsWith("ICY ")) {
    // An "ICY " line is reported as HTTP/1.0, and its code starts right after the four-character
    // prefix.
    protocol = Protocol.HTTP_1_0
    codeStart = 4
  } else {
    throw ProtocolException("Unexpected status line: $statusLine")
  }

  // Parse response code like "200". Always 3 digits.
  if (statusLine.length < codeStart + 3) {
    throw ProtocolException("Unexpected status line: $statusLine")
  }
  val code: Int
  try {
    // Any non-numeric code, such as "HTTP/1.1 2x0", becomes a NumberFormatException, which is
    // rethrown as ProtocolException so callers handle a single exception type.
    code = statusLine.substring(codeStart, codeStart + 3).toInt()
  } catch (e: NumberFormatException) {
    throw ProtocolException("Unexpected status line: $statusLine")
  }

  // Parse an optional response message like "OK" or "Not Modified". If it
  // exists, it is separated from the response code by a space.
  val message: String
  // Text after the code must start with a space. "HTTP/1.1 404 Not Found" yields "Not Found",
  // while "HTTP/1.1 2000" fails because index 12 is '0'.
  if (statusLine.length > codeStart + 3) {
    if (statusLine[codeStart + 3] != ' ') {
      throw ProtocolException("Unexpected status line: $statusLine")
    }
    message = statusLine.substring(codeStart + 4)
  } else {
    // A line that ends right after the code, such as "HTTP/1.1 204", gets an empty message.
    message = ""
  }

  return StatusLine(protocol, code, message)
}

/**
 * Parses a source information string: an optional call marker with its name, the
 * `N(...)`, `P(...)` and other lettered sections, the locations, the file name after
 * them and the package hash after `#`.
 */
fun parseSourceInfo(data: String): d2.z_2 {
  val reader = b1.m_2(data, 4)
  var name: String? = null
  val isCall: Boolean
  // A leading 'C' marks the string as a call. A second 'C' right after it is also accepted, and a
  // parenthesized name may follow it.
  if (reader.q('C')) {
    reader.e++
    if (reader.q('C')) {
      reader.e++
    }
    if (reader.q('(')) {
      reader.e++
      name = reader.w(")")
      reader.o()
      reader.e++
    }
    isCall = true
  } else {
    isCall = false
  }
  // The loop continues only while the read position holds a letter followed directly by '(', so it
  // ends at the first location, ':' or end of data.
  while (reader.e < data.length - 1 && Character.isLetter(data[reader.e]) && data[reader.e + 1] == '(') {
    when (data[reader.e]) {
      'N' -> {
        // The N section skips "N(": each comma-separated entry may carry a ':' suffix, and each
        // adds one item numbered by the list's size at that moment, giving 0, 1, 2 and so on.
        reader.e += 2
        val names = ArrayList<j1.j_2>()
        while (!reader.d() && !reader.q(')')) {
          reader.w(":,)")
          if (reader.q(':')) {
            reader.e++
            normalizeComposeName(reader.w(",)"))
          }
          names.add(j1.j_2(names.size))
          if (reader.q(',')) {
            reader.e++
          }
        }
        reader.o()
        reader.e++
      }

      'P' -> {
        // In the P section, an entry is a plain index with an optional ':' suffix, a "!count" run,
        // or a bare "!" that sets fillPending.
        reader.e += 2
        val params = ArrayList<j1.j_2>()
        var fillPending = false
        while (!reader.d() && !reader.q(')')) {
          if (reader.q('!')) {
            reader.e++
            val countText = reader.w("!,)")
            if (countText.isEmpty()) {
              fillPending = true
            } else {
              // A "!count" run adds count indices, each the lowest one not yet present when items
              // are compared by their a value. For example, "P(!2,3)" adds 0 and 1, and then 3.
              var remaining = countText.toInt()
              var index = 0
              while (remaining > 0) {
                if (params.any { it.a == index }) {
                  index++
                  continue
                }
                params.add(j1.j_2(index))
                remaining--
              }
            }
          } else {
            val index = reader.v("!:,)")
            if (reader.q(':')) {
              reader.e++
              normalizeComposeName(reader.w("!,)"))
            }
            // After a bare "!", the next explicit index first fills every lower unused index. For
            // example, "P(!,2)" adds 0 and 1 and then 2.
            if (fillPending) {
              var next = 0
              while (next < index) {
                if (params.any { it.a == next }) {
                  next++
                  continue
                }
                params.add(j1.j_2(next))
              }
              fillPending = false
            }
            params.add(j1.j_2(index))
          }
          if (reader.q(',')) {
            reader.e++
          }
        }
        reader.o()
        reader.e++
      }

      else -> {
        // Skip an unknown section, including nested parentheses.
        reader.e += 2
        // Any other lettered section is skipped whole. The depth counter lets nested parentheses
        // pass, so "X(a(b)c)" ends only at the final ')'.
        var depth = 0
        while (depth > 0 || !reader.q(')')) {
          if (reader.d()) {
            reader.x("unexpected end")
          }
          if (reader.q('(')) {
            depth++
          } else if (reader.q(')')) {
            depth--
          }
          reader.e++
        }
        reader.o()
        reader.e++
      }
    }
  }
  val locations: List<j1.h_2>
  // Locations run until ':' and are separated by commas. Each may start with '*', has an optional
  // number before '@', an offset after it, and an optional 'L' part.
  if (!reader.q(':')) {
    val list = ArrayList<j1.h_2>()
    locations = list
    while (!reader.d() && !reader.q(':')) {
      if (reader.q('*')) {
        reader.e++
      }
      // The number before '@' is increased by one, so "12@30L5" records 13. An entry that starts
      // directly with '@' has no line number.
      val line: Int? = if (!reader.q('@')) reader.v("@") + 1 else null
      reader.e++
      reader.v("L,:")
      if (reader.q('L')) {
        reader.e++
        reader.v(",:")
      }
      // A missing line number is stored as -1.
      list.add(j1.h_2(line ?: -1))
      if (reader.q(',')) {
        reader.e++
      }
    }
    reader.e++
  } else {
    // A ':' right after the sections means there are no locations; the position steps past it and
    // the list stays empty.
    reader.e++
    locations = emptyList()
  }
  // The file name is the text up to '#' or the end of the data, and an empty name becomes null.
  var fileName: String? = reader.w("#")
  if (fileName!!.length <= 0) {
    fileName = null
  }
  var packageHash: String? = null
  // The package hash is everything after '#' to the end of the data; without '#' it stays null.
  if (reader.q('#')) {
    packageHash = data.substring(++reader.e, data.length)
  }
  val result = d2.z_2()
  result.a = isCall
  result.b = name
  result.c = fileName
  result.d = packageHash
  result.e = locations
  return result
}

/**
 * Adds a packed integer pair to a packed float pair, component by component.
 *
 * @param offset Packed pair of floats (upper and lower 32 bits)
 * @param delta Packed pair of integers (upper and lower 32 bits)
 * @return Packed pair of floats holding the sums
 */
fun addPackedFloats(offset: Long, delta: Long): Long {
    // The upper int of delta is taken with an arithmetic shift, and the lower int is masked and
    // then narrowed, so both keep their sign. For example, floats (1.5, 2.0) plus ints (3, -1)
    // give (4.5, 1.0).
    val sumFirstFloat = Float.fromBits((offset shr 32).toInt()) + (delta shr 32).toInt()
    val sumSecondFloat = Float.fromBits((offset and 0xFFFF_FFFFL).toInt()) + (delta and 0xFFFF_FFFFL).toInt()
    // The lower float's bits are masked before the or, so a negative raw-bits value cannot
    // sign-extend over the upper half.
    return (sumFirstFloat.toRawBits().toLong() shl 32) or
            (sumSecondFloat.toRawBits().toLong() and 0xFFFF_FFFFL)
}

/**
 * Returns the offset of [change] along [orientation] combined with its previous-position value
 * projected the same way, or 0 when the change is consumed and consumed changes are not wanted.
 */
fun computeAlignedSize(change: a2.b_2, orientation: s.f1_2?, axis: a2.a_2, includeConsumed: Boolean): Long {
    // Starts from change.g and reduces it to one axis the same way computeOffsetSize does. It then
    // combines that with the position value through q1.b_2.d.
    var delta = change.g
    if (orientation != null) {
        val value = when (axis.a) {
            1 -> Float.fromBits((delta shr 32).toInt())
            2 -> Float.fromBits((delta and 0xFFFF_FFFFL).toInt())
            else -> null
        }
        if (value != null) {
            delta = if (orientation == s.f1_2.Horizontal) {
                (value.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFF_FFFFL)
            } else {
                (0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xFFFF_FFFFL)
            }
        }
    }
    val result = q1.b_2.d(computeOffsetSize(change, orientation, axis), delta)
    // The result is computed in every case but replaced by 0L for a consumed change when consumed
    // changes are not wanted. 0L holds raw bits 0 in both halves, meaning (0f, 0f).
    if (!includeConsumed && change.i) {
        return 0L
    }
    return result
}

/**
 * Returns the position of [change], reduced to one axis when [orientation] is given: the value
 * picked by [axis] is placed on the horizontal or vertical component.
 */
fun computeOffsetSize(change: a2.b_2, orientation: s.f1_2?, axis: a2.a_2): Long {
    // With no orientation, the packed position is returned unchanged.
    if (orientation == null) return change.c
    // When axis.a is 1, the upper float is picked; when it is 2, the lower float is picked; any
    // other value returns the position unchanged.
    val value = when (axis.a) {
        1 -> Float.fromBits((change.c shr 32).toInt())
        2 -> Float.fromBits((change.c and 0xFFFF_FFFFL).toInt())
        else -> return change.c
    }
    // Horizontal puts the picked value in the upper half and 0f in the lower half; otherwise the
    // order is reversed. For example, (3f, 7f) with axis.a 2 and Horizontal becomes (7f, 0f).
    return if (orientation == s.f1_2.Horizontal) {
        (value.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFF_FFFFL)
    } else {
        (0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xFFFF_FFFFL)
    }
}

/**
 * Replaces only the first "c#" with "androidx.compose.", so "c#ui.Modifier" becomes
 * "androidx.compose.ui.Modifier". A name without "c#" is returned as it was.
 */
fun normalizeComposeName(function: String): String {
    val start = function.indexOf("c#")
    if (start < 0) {
        return function
    }
    return function.replaceRange(start, start + 2, "androidx.compose.").toString()
}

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
    val status = app.status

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

/**
 * Rounds both components of a packed float pair to the nearest integer.
 *
 * @param value Packed float pair containing two float values to round
 * @return Packed pair of the two rounded integers
 */
fun roundPackedFloats(value: Long): Long {
    // roundToInt rounds halves upward, so (2.5f, -1.4f) becomes (3, -1).
    val roundedFirst = Float.fromBits((value shr 32).toInt()).roundToInt()
    val roundedSecond = Float.fromBits((value and 0xFFFF_FFFFL).toInt()).roundToInt()

    // The lower int is masked before the or, so a negative second value such as -1 cannot fill the
    // upper half with ones.
    return (roundedSecond.toLong() and 0xFFFF_FFFFL) or (roundedFirst.toLong() shl 32)
}

/**
 * Enables or disables stylus handwriting for the given [EditorInfo].
 *
 * On API 35+ the platform flag is set as well; the compat extra is always written.
 */
fun EditorInfo.setStylusHandwritingEnabled(enabled: Boolean): Unit {
    // The platform call runs only on API 35 or later; the extras flag is written on every API
    // level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        u3.a_2.a(this, enabled)
    }
    val extras = this.extras

    // If the extras bundle is null, create one holding the handwriting flag.
    if (extras == null) {
        // A new Bundle is created only when the editor has none, so extras already put there by
        // others are kept.
        this.extras = Bundle().apply {
            putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled)
        }
    } else {
        // If the extras bundle exists, we can get away with just modifying the existing
        // field.
        extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled)
    }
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

/**
 * Formats a float rounded to one decimal place.
 */
fun floatToRoundedString(value: Float): String {
  // NaN and the infinities are handled first, because scaling them and converting to Int would
  // give meaningless digits.
  if (value.isNaN()) return "NaN"
  if (value.isInfinite()) {
    return if (value < 0f) "-Infinity" else "Infinity"
  }

  // The number of digits is fixed at 1, so factor is 10 and the result is always formatted through
  // the toString branch.
  val digits = maxOf(1, 0)
  val factor = Math.pow(10.0, digits.toDouble()).toFloat()
  val scaled = value * factor
  val truncated = scaled.toInt()
  // Positive example: 2.46 scales to 24.6 and truncates to 24. The 0.6 remainder is at least 0.5,
  // so the value becomes 25 and then 2.5.
  val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor

  return if (digits > 0) rounded.toString() else rounded.toInt().toString()
}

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
      model.iconUri,
      model.label,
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
        text = model.label,
        modifier = Modifier.clickable(onClick = onOpenDetail),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleLarge,
      )
      val installedVersion = model.installedVersion
      val sizeBytes = model.sizeBytes
      val releaseVersion = model.releaseVersion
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
      val note = model.note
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
        PrimaryActionType.DL -> R.string.store_update
        PrimaryActionType.INSTALL -> R.string.store_install
      }
      // While the row is busy, the button shows its loading state and ignores taps.
      ActionButton(
        CommunityButtonModel(
          text = getStringResource(label),
          enabled = !model.isBusy,
          loading = model.isBusy,
          fontSize = if (isCompact) 18.sp else 20.sp,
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
          else when (model.updateStatus) {
            null -> R.string.store_update_unknown
            UpdateResult.Up_to_date -> R.string.store_update_latest
            UpdateResult.Newer_version_installed -> R.string.store_self_newer
            UpdateResult.AVAILABLE -> R.string.store_update
            UpdateResult.NOT_AVAILABLE_ON_STORE_REPO, UpdateResult.UNSUPPORTED -> R.string.store_unavailable
          },
        ),
        modifier = Modifier.widthIn(max = 144.dp),
        color = StoreColors.secondaryText,
      )
    }
  }
}

/**
 * Handles back navigation through the navigation event dispatcher owner or, failing that, the
 * back-pressed dispatcher owner found in composition locals, the view tree or the context.
 *
 * @param enabled Whether the back handler is active.
 * @param onBack Invoked on back.
 */
@Composable
fun BackHandler(enabled: Boolean, onBack: () -> Unit) {
  // The first owner found wins. The order is: the navigation event composition local, then the
  // view-tree tag walking up the parents, then the back-pressed composition local, then its
  // view-tree tag, and finally the context chain.
  var owner: Any? = k4.a_2.a.current
  if (owner == null) {
    var view: View? = LocalView.current
    while (view != null) {
      val tagged = view.getTag(R.id.view_tree_navigation_event_dispatcher_owner) as? j4.c_2
      if (tagged != null) {
        owner = tagged
        break
      }
      view = v3.a_2.e(view) as? View
    }
  }
  if (owner == null) {
    owner = c.k_2.a.current
    if (owner == null) {
      var view: View? = LocalView.current
      while (view != null) {
        val tagged = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? b.x_2
        if (tagged != null) {
          owner = tagged
          break
        }
        view = v3.a_2.e(view) as? View
      }
    }
    if (owner == null) {
      // Unwraps ContextWrapper layers until one implements the back-pressed owner type or the
      // chain ends.
      var context: Context? = LocalContext.current
      while (context is ContextWrapper && context !is b.x_2) {
        context = context.baseContext
      }
      // A context that ends the loop as a ContextWrapper must implement the owner type. Anything
      // else leaves owner null, which leads to the exception below.
      owner = if (context is ContextWrapper) context as b.x_2 else null
    }
  }
  val resolvedOwner = owner
    ?: throw IllegalStateException("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.")
  // The dispatcher is rebuilt only when the resolved owner changes, and it receives whichever of
  // the two owner kinds is present.
  val dispatcher = remember(resolvedOwner) {
    d.b_2((resolvedOwner as? j4.c_2)?.c(), (resolvedOwner as? b.x_2)?.a())
  }
  val compositeKey = currentCompositeKeyHashCode
  // Keying on the composite key hash gives each call site its own handler, which stays stable
  // across recompositions.
  val handler = remember(dispatcher, compositeKey) {
    c.i_2(c.d_2(compositeKey, resolvedOwner)).also { it.c = c.b_2(1) }
  }
  // The side-effect block is remembered on handler and onBack, so a new one is built only when one
  // of them changes.
  SideEffect(remember(handler, onBack) { app.background.p1_2(2, handler, onBack) })
  a.a_2.d(enabled, handler, null, remember(handler, enabled) { c.e_2(handler, enabled) })
  // Keyed on dispatcher and handler, so the effect is disposed and restarted when either one is
  // replaced.
  DisposableEffect(dispatcher, handler, remember(dispatcher, handler) { app.background.e_2(3, dispatcher, handler) })
}

@Composable
fun InvokeContent(content: @Composable () -> Unit) {
  content()
}

@Composable
fun ProvideContentHolder(modifier: Modifier, local: u0.k1_2<l0.c_2>, content: @Composable () -> Unit) {
  remember { u0.d1_2<Any?>(null, u0.c_2.g) }
  // The holder is provided through local to everything inside the Box.
  val holder = rememberContentHolder(j0.j_2.a)
  CompositionLocalProvider(local.a(holder)) {
    Box(modifier) { content() }
  }
}

@Composable
fun SearchContent(
  searchWidgetState: StoreHeaderModel,
  searchWidgetActions: StoreHeaderActions,
  modifier: Modifier,
) {
  // Throws IllegalArgumentException when the header model has no search placeholder, so callers
  // must show this only once the placeholder is set.
  val searchWidgetPlaceholder = requireNotNull(searchWidgetState.searchWidgetPlaceholder)
  val hint = getStringResource(R.string.store_search)
  val searchFieldState = SearchFieldModel(searchWidgetPlaceholder, hint)
  SearchField(
    searchFieldState, SearchFieldActions(searchWidgetActions.onQueryChange, searchWidgetActions.onQueryClear), modifier,
  )
}

@Composable
fun SurfaceContent(searchWidgetState: StoreHeaderModel, searchWidgetActions: StoreHeaderActions) {
  Surface(color = StoreColors.background) {
    SearchContent(searchWidgetState, searchWidgetActions, Modifier)
  }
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
      TaskPhase.RESOLVING_URL -> R.string.store_phase_resolving
      TaskPhase.DOWNLOADING -> R.string.store_phase_downloading
      TaskPhase.PAUSED_BY_USER -> R.string.store_phase_paused
      TaskPhase.WAITING_NETWORK -> R.string.store_phase_waiting_network
      TaskPhase.VERIFYING -> R.string.store_phase_verifying
      TaskPhase.READY_TO_INSTALL -> R.string.store_phase_ready
      TaskPhase.WAITING_PERMISSION -> R.string.store_phase_permission
      TaskPhase.WAITING_USER_ACTION -> R.string.store_phase_waiting_user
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

/**
 * Reports the position of [change], averaged over the last three moves and optionally reduced
 * to one axis, offset by [offset], to the callback held by [event].
 */
fun dispatchAveragedPosition(
    event: a4.a_2,
    change: a2.b_2,
    orientation: s.f1_2?,
    axis: a2.a_2,
    history: b1.m_2,
    offset: Long,
) {
    // history holds the sample list in f and the next ring slot in e, and both persist between
    // calls for the same gesture.
    val samples = history.f as l.f0_2<a2.b_2>
    var x = Float.fromBits((change.c shr 32).toInt())
    var y = Float.fromBits((change.c and 0xFFFF_FFFFL).toInt())
    // On a release, the write slot goes back to 0 so the next gesture starts filling from the
    // beginning.
    if (isUpChange(change)) {
        history.e = 0
        samples.d()
    }
    // Only moves are averaged; a press or release reports its raw position.
    if (!isDownChange(change) && !isUpChange(change)) {
        // Ring buffer of the last three changes.
        if (samples.b == 3) {
            // When three samples are already held, the oldest slot is overwritten in turn, and the
            // slot index wraps from 3 to 0.
            samples.n(history.e++, change)
        } else {
            samples.a(change)
        }
        if (history.e == 3) {
            history.e = 0
        }
        val content = samples.a
        var sumX = 0f
        for (i in 0 until samples.b) {
            sumX += Float.fromBits(((content[i] as a2.b_2).c shr 32).toInt())
        }
        val count = samples.b
        // x and y are plain means of the held samples. For example, moves at x 10, 20 and 30
        // report x 20.
        x = sumX / count
        val contentY = samples.a
        var sumY = 0f
        for (i in 0 until count) {
            sumY += Float.fromBits(((contentY[i] as a2.b_2).c and 0xFFFF_FFFFL).toInt())
        }
        y = sumY / samples.b
    }
    var position = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFF_FFFFL)
    // The averaged position is reduced to one axis using the same rules as computeOffsetSize
    // before offset is combined with it.
    if (orientation != null) {
        val value = when (axis.a) {
            1 -> Float.fromBits((position shr 32).toInt())
            2 -> Float.fromBits((position and 0xFFFF_FFFFL).toInt())
            else -> null
        }
        if (value != null) {
            position = if (orientation == s.f1_2.Horizontal) {
                (value.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFF_FFFFL)
            } else {
                (0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xFFFF_FFFFL)
            }
        }
    }
    (event.e as c6.g_2).a(change.b, q1.b_2.e(position, offset))
}

/** True when the pointer is pressed now and was not pressed before. */
fun isDownChange(change: a2.b_2): Boolean {
    return change.h && !change.d
}

fun addSuppressedSafely(e: Throwable, exception: Throwable) {
    // Passing the same throwable twice is ignored, since Throwable.addSuppressed rejects
    // self-suppression.
    if (e !== exception) {
        val version = s7.a_2.a
        // addSuppressed is used when s7.a_2.a is null or at least 19; otherwise the handler in
        // r7.a_2.a is called, if one is set.
        if (version == null || version >= 19) {
            e.addSuppressed(exception)
            return
        }
        r7.a_2.a?.invoke(e, exception)
    }
}

/** Suspends until [scope] is closed, then runs [block], also when cancelled. */
suspend fun awaitClose(scope: l8.s_2, block: () -> Unit) {
    // Throws IllegalStateException unless the caller's context element under j8.r_2.e is this same
    // scope.
    check(coroutineContext[j8.r_2.e] === scope) { "awaitClose() can only be invoked from the producer context" }
    try {
        // The callback registered through m0 resumes the suspended call, so it returns only when
        // that callback fires.
        suspendCancellableCoroutine<Unit> { cont ->
            (scope as l8.r_2).m0 { cont.resume(Unit) }
        }
    } finally {
        // Runs in finally, so block also runs when the wait is cancelled or fails.
        block()
    }
}

@Composable
fun rememberContentHolder(content: @Composable () -> Unit): l0.c_2 {
    // A new holder is created only when the content lambda changes identity, and the disposable
    // effect is tied to that holder.
    val holder = remember(content) { l0.c_2(content) }
    DisposableEffect(holder, remember(holder) { app.background.c0_2(17, holder) })
    return holder
}

/** True when the pointer is released now and was pressed before. */
fun isUpChange(change: a2.b_2): Boolean {
    return !change.h && change.d
}

/**
 * The conversion is delegated to the target unit's d with the value and the source unit's d.
 */
fun convertDurationUnit(value: Long, sourceUnit: i8.c_2, targetUnit: i8.c_2): Long {
    return targetUnit.d.convert(value, sourceUnit.d)
}

fun convertDurationUnitOverflow(value: Long, sourceUnit: i8.c_2, targetUnit: i8.c_2): Long {
    return targetUnit.d.convert(value, sourceUnit.d)
}

fun createFileIfMissing(fileSystem: n9.n_2, path: n9.v_2) {
    // Creates the file only when fileSystem.l reports the path absent. The handle from K is closed
    // right away, so no content is written.
    if (!fileSystem.l(path)) {
        val closeable: Closeable = fileSystem.K(path, false)
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            // Runtime exceptions from close propagate, and checked exceptions are dropped.
            throw e
        } catch (e: Exception) {
        }
    }
}

/** Deletes everything below [directory]; the first failure is thrown after trying all children. */
fun deleteContentsRecursively(fileSystem: n9.n_2, directory: n9.v_2) {
    // A directory that does not exist counts as already empty and returns without error.
    val children: List<n9.v_2> = try {
        fileSystem.u(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    // Only the first IOException is kept, and the loop goes on so every remaining child is still
    // tried.
    var failure: IOException? = null
    for (child in children) {
        try {
            // Children whose metadata flag b is set are emptied first and then removed with j. The
            // directory itself is never deleted here.
            if (fileSystem.y(child).b) {
                deleteContentsRecursively(fileSystem, child)
            }
            fileSystem.j(child)
        } catch (e: IOException) {
            if (failure == null) {
                failure = e
            }
        }
    }
    if (failure != null) {
        throw failure
    }
}

/** Escapes bytes as in a C string literal, with octal escapes for non-printable bytes. */
fun escapeBytes(input: androidx.datastore.preferences.protobuf.g_2): String {
    // Quote, apostrophe, backslash and the C control escapes get their two-character form. Other
    // bytes outside 32 to 126 become three octal digits, so byte 200 (signed -56) becomes \310.
    val builder = StringBuilder(input.size())
    for (i in 0 until input.size()) {
        val value = input.a(i).toInt()
        when (value) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                if (value in 32..126) {
                    builder.append(value.toChar())
                } else {
                    builder.append('\\')
                    // The shifts read bits 7-6, 5-3 and 2-0 of the value. Masking keeps a
                    // sign-extended negative byte to these eight bits.
                    builder.append(((value ushr 6 and 3) + 48).toChar())
                    builder.append(((value ushr 3 and 7) + 48).toChar())
                    builder.append(((value and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

fun finalConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
    // A finite maximum width from g3.a_2.h is used only when softWrap is set or overflow is 2, 4
    // or 5, and g3.a_2.d(constraints) holds. Otherwise the width is unbounded.
    val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && g3.a_2.d(constraints)) {
        g3.a_2.h(constraints)
    } else {
        Int.MAX_VALUE
    }
    // When the minimum width differs from the maximum, the converted intrinsic width is clamped
    // between them; otherwise the shared value is used directly.
    val width = if (g3.a_2.j(constraints) != maxWidth) {
        e0.q0_2.j(maxIntrinsicWidth).coerceIn(g3.a_2.j(constraints), maxWidth)
    } else {
        maxWidth
    }
    // Height runs from 0 to the height taken from the incoming constraints, and the chosen width
    // is passed as the maximum.
    return i9.k_2.u(0, width, 0, g3.a_2.g(constraints))
}

fun getEmojiConsistencySet(): Set<*> {
    try {
        // Reflection is used so the call still compiles and runs where the class is absent; any
        // failure, including a missing class or method, returns the empty set.
        val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
            .invoke(null) ?: return Collections.EMPTY_SET
        val set = result as Set<*>
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            // A single element that is not an IntArray causes the whole result to be dropped as
            // empty.
            if (iterator.next() !is IntArray) {
                return Collections.EMPTY_SET
            }
        }
        return set
    } catch (e: Throwable) {
        return Collections.EMPTY_SET
    }
}

fun dragEventPosition(event: a4.a_2): Long {
    val dragEvent = event.e as DragEvent
    val x = dragEvent.x
    val y = dragEvent.y
    // Packs the drag x into the upper half and y into the lower half, using the same layout as the
    // other packed helpers.
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFF_FFFFL)
}

fun textDirectionAt(layoutResult: u2.k0_2, offset: Int): f3.j_2 {
    val input = layoutResult.a
    val multiParagraph = layoutResult.b
    // With empty text, or an offset whose line matches neither neighbour's line, the result comes
    // from g; otherwise it comes from a.
    if (input.a.e.length != 0) {
        val line = multiParagraph.d(offset)
        if ((offset != 0 && line == multiParagraph.d(offset - 1)) ||
            (offset != input.a.e.length && line == multiParagraph.d(offset + 1))
        ) {
            return layoutResult.a(offset)
        }
    }
    return layoutResult.g(offset)
}

fun getLastChangesCount(connection: w4.a_2): Int {
    // SQLite's changes() reports the rows affected by the most recent INSERT, UPDATE or DELETE on
    // this connection. use closes the statement even if reading fails.
    val changes = connection.b0("SELECT changes()").use { statement ->
        statement.T()
        statement.getLong(0)
    }
    return changes.toInt()
}

fun buildIterator(block: suspend g8.h_2<Any?>.() -> Unit): g8.h_2<Any?> {
    val iterator = g8.h_2<Any?>()
    // createCoroutineUnintercepted creates the coroutine without starting it, using the iterator
    // both as its receiver and as its completion.
    iterator.f = block.createCoroutineUnintercepted(iterator, iterator)
    return iterator
}

fun launchOperation(tracer: h5.i_2, label: String, executor: Executor, block: () -> Unit): h5.i_2 {
    val liveData = androidx.lifecycle.c0_2()
    // The operation is built from the executor, tracer, label, block and a fresh live-data object,
    // and handed to b8.a_2.q.
    b8.a_2.q(h5.z_2(executor, tracer, label, block, liveData))
    return h5.i_2(0)
}

/** Trims [value] (null counts as empty) and checks its length and that it has no control characters. */
fun requireValidText(field: String, value: String?, lengthRange: e8.d_2): String {
    // Both bounds are inclusive, with d as the minimum and e as the maximum.
    val max = lengthRange.e
    val min = lengthRange.d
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
