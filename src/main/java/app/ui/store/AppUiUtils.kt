/*
 * Assorted UI helpers: identity and naming for variant objects and point-in-rectangle testing. It
 * also computes horizontal offsets for ellipsized Layout lines and classifies punctuation by
 * Unicode category.
 */
@file:JvmName("AppUiUtils")

package app.ui.store

import android.graphics.Paint
import android.text.Layout
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import app.config.ApiConfig as AuthSession
import kotlin.math.abs

abstract class NamedVariant(@JvmField val kind: Int) {
    /**
     * For kind 0 the hash comes from the simple class name, so all kind-0 instances of one
     * subclass hash alike and agree with toString; other kinds keep identity hashing.
     */
    override fun hashCode(): Int =
        when (kind) {
            0 -> toString().hashCode()
            else -> super.hashCode()
        }

    override fun toString(): String =
        when (kind) {
            // simpleName is null for anonymous classes, so kind 0 needs a named subclass or the !!
            // throws.
            0 -> this::class.simpleName!!
            else -> super.toString()
        }
}

@Composable
fun showAuthSection(
    auth: AuthSession,
    content: @Composable () -> Unit,
) {
    content()
}

/**
 * Returns true if the specified point is contained within the bounding box.
 *
 * @param x the x coordinate of the specified point
 * @param y the y coordinate of the specified point
 * @return true if the specified point is contained within the bounding box, false otherwise
 */
fun containsPoint(
    rect: Rect,
    x: Float,
    y: Float,
): Boolean {
    // Both ranges are closed, so points on an edge count as inside; if left exceeds right or top
    // exceeds bottom, that range is empty and the result is false.
    return when {
        x !in rect.left..rect.right -> false
        y !in rect.top..rect.bottom -> false
        else -> true
    }
}

fun getEllipsisLeftShift(
    layout: Layout,
    line: Int,
    paint: Paint,
): Float {
    val left = layout.getLineLeft(line)
    return when {
        layout.getEllipsisCount(line) > 0 -> {
            // The shift is |left| plus the free width left after the visible text and ellipsis.
            // Left -20, ellipsis start at 80, an ellipsis 10 wide and width 100 give an ellipsized
            // width of 110, extra -10 and shift 10, or 15 when centered.
            if (layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
                left < 0
            ) {
                val start = layout.getLineStart(line)
                val ellipsisRight = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + start)
                val ellipsisWidth = "\u2026".let(paint::measureText)
                val ellipsizedWidth = (ellipsisRight - left) + ellipsisWidth
                val extraTextWidth = when (layout.getParagraphAlignment(line)) {
                    Layout.Alignment.ALIGN_CENTER -> (layout.width - ellipsizedWidth) / 2
                    else -> layout.width - ellipsizedWidth
                }
                abs(left) + extraTextWidth
            } else {
                0f
            }
        }

        else -> 0f
    }
}

fun getEllipsisRightShift(
    layout: Layout,
    line: Int,
    paint: Paint,
): Float {
    // Only right-to-left lines that overflow the layout width are shifted.
    return when {
        layout.getEllipsisCount(line) > 0 -> {
            val paragraphDirection = layout.getParagraphDirection(line)
            // Mirrors the left shift: width 100, line right 120, ellipsis start at 30 and an
            // ellipsis 10 wide give an ellipsized width of 100, extra 0 and a shift of -20.
            if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT && layout.width < layout.getLineRight(line)) {
                val start = layout.getLineStart(line)
                val ellipsisLeft = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + start)
                val lineRight = layout.getLineRight(line)
                val ellipsisWidth = "\u2026".let(paint::measureText)
                val ellipsizedWidth = (lineRight - ellipsisLeft) + ellipsisWidth
                val extraTextWidth = when (layout.getParagraphAlignment(line)) {
                    Layout.Alignment.ALIGN_CENTER -> (layout.width - ellipsizedWidth) / 2
                    else -> layout.width - ellipsizedWidth
                }
                ((layout.width - layout.getLineRight(line)) - extraTextWidth)
            } else {
                0f
            }
        }

        else -> 0f
    }
}

fun isBreakableType(
    codePoint: Int,
): Boolean {
    return when (Character.getType(codePoint)) {
        // Character.getType returns an Int while the category constants are Bytes, hence toInt;
        // letters, digits and spaces give false.
        Character.CONNECTOR_PUNCTUATION.toInt(),
        Character.DASH_PUNCTUATION.toInt(),
        Character.END_PUNCTUATION.toInt(),
        Character.FINAL_QUOTE_PUNCTUATION.toInt(),
        Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
        Character.OTHER_PUNCTUATION.toInt(),
        Character.START_PUNCTUATION.toInt(),
        -> true

        else -> false
    }
}
