/*
 * Replaces the spanned characters with a pill. getSize reports the text width at the badge size
 * plus padding on both sides. draw fills a rounded rectangle of that width centred on the line,
 * then draws the text centred inside it. Both start from a copy of the line's paint.
 */
package com.nornetia.dnstation.dynamic.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws the spanned text (the "楼主" badge) in its own size and colour on a rounded filled background. */
public class FloorBadgeSpan extends ReplacementSpan {
    private final int textSize;
    private final int textColor;
    private final int bgColor;
    private final int padding;

    public FloorBadgeSpan(Context context, int textSize, int textColor, int bgColor, int padding) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.padding = padding;
    }

    /**
     * Copies the paint so changing size or colour never alters the paint used for the rest of the
     * line.
     */
    private Paint badgePaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the line height still follows the surrounding text.
        return (int) (badgePaint(paint).measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = badgePaint(paint);
        Paint.FontMetrics fm = p.getFontMetrics();
        float centerY = (top + bottom) / 2f;
        // Half the text height at badge size. The pill spans centerY ± half: a line from 40 to 80
        // and a height of 24 give 48 to 72.
        float half = (fm.descent - fm.ascent) / 2f;
        p.setColor(bgColor);
        // The corner radius equals the padding.
        canvas.drawRoundRect(new RectF(x, centerY - half, x + p.measureText(text, start, end) + 2 * padding, centerY + half), padding, padding, p);
        p.setColor(textColor);
        // A baseline that centres the glyphs: centerY minus the midpoint of ascent and descent.
        canvas.drawText(text, start, end, x + padding, centerY - (fm.ascent + fm.descent) / 2f, p);
    }
}
