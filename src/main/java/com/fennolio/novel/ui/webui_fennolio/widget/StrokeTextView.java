/*
 * Draws text with an outline. onDraw first paints the text in strokeColor with a fill-and-stroke
 * paint copied from the view's own paint, then lets the superclass draw the regular text on top.
 * About half of strokeWidth shows as a border around each glyph.
 */
package com.fennolio.novel.ui.webui_fennolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边文字
 */
public class StrokeTextView extends AppCompatTextView {

    public TextPaint textPaint;

    public int strokeColor = Color.WHITE;

    public int strokeWidth = 4;


    public StrokeTextView(Context context) {
        this(context,null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Created once and reused. Size, flags, typeface and alpha are recopied on every draw so
        // later changes are picked up.
        if (textPaint == null){
            textPaint = new TextPaint();
        }

        TextPaint originalPaint = getPaint();


        //复制所有需要的属性到描边画笔中
        textPaint.setTextSize(originalPaint.getTextSize());
        textPaint.setFlags(originalPaint.getFlags());
        textPaint.setTypeface(originalPaint.getTypeface());
        textPaint.setAlpha(originalPaint.getAlpha());

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(strokeColor);
        textPaint.setStrokeWidth(strokeWidth);
        String text = getText().toString();
        // A width of 200 and text measuring 120 give x = 40. Padding and gravity are not
        // considered.
        float x = (getWidth() - textPaint.measureText(text)) / 2;

        float y = getBaseline();
        canvas.drawText(text,x,y,textPaint);



        //绘制文字
        super.onDraw(canvas);
    }
}
