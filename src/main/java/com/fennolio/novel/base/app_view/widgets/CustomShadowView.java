/*
 * Draws a fixed 200 by 200 pixel black rounded square with corner radius 75 and a gray shadow,
 * blurred by 10 and offset 15 right and down. The drawing ignores the view's own size.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 创建自定义阴影
 */

public class CustomShadowView extends View {

    public Paint shadowPaint;

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        // 设置软阴影效果
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置阴影效果、偏移量及颜色
        shadowPaint.setShadowLayer(10, 15, 15, Color.GRAY);
        RectF rectF = new RectF(0, 0, 200, 200);
        canvas.drawRoundRect(rectF, 75, 75, shadowPaint);
    }
}
