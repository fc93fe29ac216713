/*
 * Centres an inline drawable on the middle of the font's line. getSize widens the line's metrics
 * so a drawable taller than the text still fits. draw then shifts the canvas so the drawable's
 * middle sits on the font's middle, not on the baseline.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan that draws its drawable centred vertically on the text line instead of on the
 * baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The metrics are changed only when fm is given. For example, with ascent -20, descent 5
        // and a 40px drawable: fontHeight is 25 and centerY is -8. So ascent becomes min(-20, -28)
        // = -28 and descent becomes max(5, 12) = 12. The returned advance is the bounds' right
        // edge.
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = rect.bottom - rect.top;
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        // y is the baseline. The paint's own metrics (ascent -20, descent 5) give a line centre of
        // 100 + (-15)/2 = 93 when y is 100. A 40px drawable is then drawn from 73. save/restore
        // undoes the translate.
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int lineCenter = y + (fm.descent + fm.ascent) / 2;
        int transY = lineCenter - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
