/*
 * Draws one page of reader text onto a custom view. Callers hand over a TextPage through
 * setTextContent, which stores it and asks for a redraw. onDraw then passes the canvas to
 * drawLines, which positions each TextLine with the shared PageRender margin and font metrics.
 * Title lines are painted with a different paint from body lines.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennolio.novel.ui.booksdk.model.PageRender;
import com.fennolio.novel.ui.booksdk.model.TextLine;
import com.fennolio.novel.ui.booksdk.model.TextPage;

import java.util.List;

/**
 * 文本展示功能
 */
public class BookTextView extends View {

    /**
     * The page being shown. While it is null, or its line list is null, nothing is drawn.
     */
    public TextPage textContent;

    public BookTextView(Context context) {
        super(context);
        initView();
    }

    public BookTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BookTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    /**
     * Each line's baseline is its top plus the font ascent: fontMetrics.top is negative, so
     * lineTop 100 with top -30 draws at y 130. Null lines are skipped rather than ending the loop.
     */
    public final void drawLines(Canvas canvas) {
        if (textContent == null) {
            return;
        }
        List<TextLine> lines = textContent.getLines();
        if (lines == null) {
            return;
        }
        float top = PageRender.get().getTextPaint().getFontMetrics().top;
        int marginWidth = PageRender.get().getMarginWidth();
        for (TextLine line : lines) {
            if (line != null) {
                canvas.drawText(line.getText(), marginWidth, line.getLineTop() - top, PageRender.get().getPaint(line.isTitle()));
            }

        }
    }

    /**
     * invalidate schedules onDraw, so the new page appears on the next frame without the caller
     * redrawing it.
     */
    public void setTextContent(TextPage textContent) {
        this.textContent = textContent;
        invalidate();
    }
}
