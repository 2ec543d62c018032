/*
 * Draws one emoji glyph as a replacement span sized to the surrounding text. getSize derives a
 * scale from the paint's font height and values read from the rasterizer's table, then caches the
 * scaled width. draw uses that cached width for any background fill and draws the glyph's two
 * chars from the metadata repository in the emoji typeface. getSize must run before draw, because
 * emojiWidth starts at -1 and only getSize sets it.
 */
package emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {

    /**
     * Scratch metrics that getSize fills from the paint and reuses across calls; they are copied
     * into the caller's metrics so the line keeps the text's own height.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Width in pixels, set by getSize and read by draw for the background rectangle; it stays -1
     * until getSize has run.
     */
    public short emojiWidth = -1;
    public float scale = 1.0f;
    public final EmojiRasterizer rasterizer;

    /**
     * Created on first need and then reused for draws where other character styles cover the
     * emoji, so those draws do not allocate a new paint each time.
     */
    public TextPaint textPaint;

    public EmojiSpan(EmojiRasterizer emoji) {
        b8.a_2.m(emoji, "rasterizer cannot be null");
        this.rasterizer = emoji;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(final Canvas canvas, final CharSequence text,
            final int start, final int end, final float x, final int top, final int y,
            final int bottom, final Paint paint) {
        TextPaint textPaint = null;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
            // When no style covers the range, or only this span does, the incoming paint already
            // carries the right state and is used as is.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                if (paint instanceof TextPaint) {
                    textPaint = (TextPaint) paint;
                }
            } else {
                // Otherwise the paint is copied into the reusable TextPaint and each covering
                // style's draw state is layered on top, so color and background spans still apply
                // to the emoji.
                TextPaint wp = this.textPaint;
                if (wp == null) {
                    this.textPaint = wp = new TextPaint();
                }
                wp.set(paint);
                for (int i = 0; i < spans.length; i++) {
                    CharacterStyle span = spans[i];
                    if (span instanceof MetricAffectingSpan) {
                        // Metric affecting spans do not change how the glyph is drawn.
                        continue;
                    }
                    span.updateDrawState(wp);
                }
                textPaint = wp;
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        }

        // A non-zero bgColor means a background style applied; the emoji's cell is filled from top
        // to bottom, then color and style are restored so the glyph draws in the text color.
        if (textPaint != null && textPaint.bgColor != 0) {
            final float right = x + emojiWidth;
            final int color = textPaint.getColor();
            final Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }

        EmojiCompat.get();
        final float baseline = y;
        // The emoji typeface is set only for this drawText and the old one is put back afterward,
        // because the paint is shared with the surrounding text.
        final Paint drawPaint = textPaint != null ? textPaint : paint;
        final a9.l_2 metadataRepo = rasterizer.metadataRepo;
        final Typeface emojiTypeface = (Typeface) metadataRepo.g;
        final Typeface oldTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(emojiTypeface);
        // Each emoji occupies two chars in the repository's char array.
        final int charIndex = rasterizer.index * 2;
        canvas.drawText((char[]) metadataRepo.e, charIndex, 2, x, baseline, drawPaint);
        drawPaint.setTypeface(oldTypeface);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start,
            final int end, final Paint.FontMetricsInt fontMetrics) {
        // For example, ascent -40 and descent 10 give fontHeight 50; a value of 100 read at slot
        // 14 gives scale 0.5, and a width of 136 read at slot 12 then yields emojiWidth 68.
        paint.getFontMetricsInt(this.fontMetrics);
        final int fontHeight = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent);
        final float emojiHeightPercentage = 1.0f;
        final float emojiExpectedHeight = fontHeight * emojiHeightPercentage;

        c4.c_2 table = rasterizer.table();
        final int ppemOffset = table.a(14);
        // A zero offset means the table holds no such field, and the value is taken as 0.
        final short ppem = ppemOffset == 0 ? 0
                : ((ByteBuffer) table.g).getShort(ppemOffset + table.d);

        scale = emojiExpectedHeight / ppem;

        table = rasterizer.table();
        final int heightOffset = table.a(14);
        final short emojiHeight = heightOffset == 0 ? 0
                : ((ByteBuffer) table.g).getShort(heightOffset + table.d);
        table = rasterizer.table();
        final int widthOffset = table.a(12);
        final short emojiWidth = widthOffset == 0 ? 0
                : ((ByteBuffer) table.g).getShort(widthOffset + table.d);

        // The scaled width is truncated to a short; this cached value is what draw uses and what
        // this method returns.
        this.emojiWidth = (short) (emojiWidth * scale);

        // The caller may pass null metrics when it only needs the width.
        if (fontMetrics != null) {
            fontMetrics.ascent = this.fontMetrics.ascent;
            fontMetrics.descent = this.fontMetrics.descent;
            fontMetrics.top = this.fontMetrics.top;
            fontMetrics.bottom = this.fontMetrics.bottom;
        }

        return this.emojiWidth;
    }
}
