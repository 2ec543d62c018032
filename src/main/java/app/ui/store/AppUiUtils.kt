/*
 * Assorted UI helpers: identity and naming for variant objects, a JSON codec built from default
 * settings plus a builder callback, and point-in-rectangle testing. It also computes horizontal
 * offsets for ellipsized Layout lines, classifies punctuation by Unicode category and runs an
 * image pipeline step that prepares a bitmap before transformations.
 */
package app.ui.store

import android.graphics.Bitmap
import android.graphics.Paint
import android.text.Layout
import androidx.compose.runtime.Composable
import app.auth.AuthSession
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

fun createPrettyPrinter(builderAction: PrinterBuilder.() -> Unit): JsonCodecImpl {
    val from = JsonCodec.Default
    val printerBuilder = PrinterBuilder()
    // Indent, whitespaces, precision, encodeDefaults and the module are read before builderAction
    // runs, so only the forceMoreDigits and useArrayPolymorphism values set by the action reach
    // the new configuration.
    val configuration = from._configuration
    printerBuilder.forceMoreDigits = configuration.forceMoreDigits
    printerBuilder.useArrayPolymorphism = configuration.strictTypeValidation
    val indent = configuration.prettyPrintIndent
    val whitespaces = configuration.prettyPrintWhitespaces
    val degradePrecision = configuration.degradePrecision
    val encodeDefaults = configuration.encodeDefaults
    val serializersModule = from.serializersModule

    printerBuilder.builderAction()

    require(indent == "    ") {
        "Indent should not be specified when default printing mode is used"
    }

    val updatedConfig = PrinterConfig(
        printerBuilder.useArrayPolymorphism,
        printerBuilder.forceMoreDigits,
        indent,
        whitespaces,
        encodeDefaults,
        degradePrecision,
    )
    return JsonCodecImpl(updatedConfig, serializersModule)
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
    rect: q1.c_2,
    x: Float,
    y: Float,
): Boolean {
    // Both ranges are closed, so points on an edge count as inside; if a exceeds c or b exceeds d,
    // that range is empty and the result is false.
    return when {
        x !in rect.a..rect.c -> false
        y !in rect.b..rect.d -> false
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

suspend fun z5.a_2.applyTransformations(
    request: h6.g_2,
    options: h6.n_2,
    eventListener: t5.f_2,
): z5.a_2 {
    // Fast path: return early if there's no work to do.
    val transformations = t5.n_2.d(request, h6.h_2.a_3) as List<*>
    // An empty transformation list returns this unchanged; a non-bitmap image is also returned as
    // is unless the flag read through h6.h_2.d is true.
    if (transformations.isEmpty()) return this
    val image = this.a
    val isBitmapImage = image is t5.a_2
    if (!isBitmapImage && !(t5.n_2.d(request, h6.h_2.d) as Boolean)) return this

    val bitmap = if (image is t5.a_2) {
        val source = image.a
        val config = source.config ?: Bitmap.Config.ARGB_8888
        // A bitmap whose config, ARGB_8888 when absent, is in l6.j_2.a is reused; otherwise one is
        // produced from the config in options, options.b, options.c and whether options.d is
        // INEXACT.
        if (config in l6.j_2.a) {
            source
        } else {
            b8.a_2.n(
                t5.n_2.b(image, options.a.resources),
                t5.n_2.e(options, h6.i_2.b) as Bitmap.Config,
                options.b,
                options.c,
                options.d == i6.d_2.INEXACT,
            )
        }
    } else {
        b8.a_2.n(
            t5.n_2.b(image, options.a.resources),
            t5.n_2.e(options, h6.i_2.b) as Bitmap.Config,
            options.b,
            options.c,
            options.d == i6.d_2.INEXACT,
        )
    }

    for (index in 0 until transformations.size) {
        // Entries of this list cannot be applied to the bitmap
        if (transformations[index] != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }
    return z5.a_2(t5.a_2(bitmap), this.b, this.c, this.d)
}
