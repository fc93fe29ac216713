/*
 * An ImageView that clips its drawable to a circle or rounded rectangle, can tint the clipped
 * shape with a mask colour, and strokes an outer border plus, for circles only, an inner border.
 * The constructor reads sizes, colours and radii from XML. onSizeChanged stores the view size and
 * computes the border and content rectangles that onDraw relies on. onDraw draws the image into an
 * offscreen layer, shrunk to leave room for borders unless fillContent is set, cuts it to shape
 * with a Porter-Duff mode, then strokes the borders on top. Size setters convert dp to pixels and
 * recompute radii before redrawing.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fennolio.novel.R;

/**
 * 支持圆角圆形的带任意边WithBorder以及内外比例间隔与定制化蒙层颜色的ImageView
 */

public class HalfRoundImageView extends AppCompatImageView {

    /**
     * View size in pixels from the last onSizeChanged; both are zero until the first layout.
     */
    public int viewWidth, viewHeight;
    /**
     * Half the shorter side, set only in circle mode by updateContentRect and reused for the clip
     * circle and both circle borders.
     */
    public float circleRadius;
    //圆形
    public boolean isCircle;
    //装圆角的数组
    public float[] outerRadii, strokeRadii;
    //圆角矩形裁剪区域[0,0,w,h]
    public RectF contentRect;
    //边框绘制区域
    public RectF borderRect;
    //绘制画笔
    public Paint paint;
    //绘制路径
    public Path path;
    //画布裁剪图层合成算法
    public Xfermode xfermode;
    //渲染蒙版区域（API≥28）
    public Path maskPath;
    //填充方式
    public boolean fillContent;
    /**
     * Kept so the setters can convert dp arguments to pixels.
     */
    public Context mContext;

    //border
    public int borderWidth;
    public int borderColor = Color.WHITE;
    public int innerBorderWidth;
    public int innerBorderColor = Color.WHITE;
    /**
     * A value of 0 turns the mask fill off in onDraw.
     */
    public int maskColor;

    //corner
    public int cornerRadius;
    /**
     * Per-corner radii are used only while cornerRadius is 0 or less, because a positive uniform
     * radius overrides them in updateRadii.
     */
    public int cornerTopLeftRadius;
    public int cornerTopRightRadius;
    public int cornerBottomLeftRadius;
    public int cornerBottomRightRadius;

    public HalfRoundImageView(Context context) {
        this(context, null);
    }

    public HalfRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Only attributes actually set in XML are visited by the index loop. Any attribute left
        // out keeps the field's initial value as its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfRoundImageView, 0, 0);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 10) {
                fillContent = typedArray.getBoolean(attr, fillContent);

            } else if (attr == 9) {
                isCircle = typedArray.getBoolean(attr, isCircle);

            } else if (attr == 1) {
                borderWidth = typedArray.getDimensionPixelSize(attr, borderWidth);

            } else if (attr == 0) {
                borderColor = typedArray.getColor(attr, borderColor);

            } else if (attr == 8) {
                innerBorderWidth = typedArray.getDimensionPixelSize(attr, innerBorderWidth);

            } else if (attr == 7) {
                innerBorderColor = typedArray.getColor(attr, innerBorderColor);

            } else if (attr == 4) {
                cornerRadius = typedArray.getDimensionPixelSize(attr, cornerRadius);

            } else if (attr == 5) {
                cornerTopLeftRadius = typedArray.getDimensionPixelSize(attr, cornerTopLeftRadius);

            } else if (attr == 6) {
                cornerTopRightRadius = typedArray.getDimensionPixelSize(attr, cornerTopRightRadius);

            } else if (attr == 2) {
                cornerBottomLeftRadius = typedArray.getDimensionPixelSize(attr, cornerBottomLeftRadius);

            } else if (attr == 3) {
                cornerBottomRightRadius = typedArray.getDimensionPixelSize(attr, cornerBottomRightRadius);

            } else if (attr == 11) {
                maskColor = typedArray.getColor(attr, maskColor);

            }
        }
        typedArray.recycle();
        outerRadii = new float[8];//外圆点
        strokeRadii = new float[8];//描边圆点
        borderRect = new RectF();//边框区域
        contentRect = new RectF();//内容区域
        paint = new Paint();//画笔
        path = new Path();//形状

        // On API 27 and below the shape itself is drawn with DST_IN, which keeps layer pixels only
        // inside it. Newer versions draw the area outside the shape with DST_OUT, which erases
        // those pixels, and they need maskPath to build that outside region.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            maskPath = new Path();
        }

        // Radii can be computed from the XML values now, but the rectangles must wait for
        // onSizeChanged. Inner borders are then dropped for non-circle shapes.
        updateRadii();
        clearInnerBorder();
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each corner fills two entries (x and y) in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects. Stroke radii shrink by half the border width
     * because the stroke runs along a rectangle inset by that amount: radius 20 with border 6
     * gives 17. Circle mode returns early and leaves both arrays unchanged.
     */
    public final void updateRadii() {
        if (isCircle) {
            return;
        }
        if (cornerRadius > 0) {
            for (int i = 0; i < outerRadii.length; i++) {
                //外圆半径
                outerRadii[i] = cornerRadius;
                //描边圆半径
                strokeRadii[i] = cornerRadius - borderWidth / 2f;
            }
            return;
        }
        //左上
        outerRadii[0] = outerRadii[1] = cornerTopLeftRadius;
        //右上
        outerRadii[2] = outerRadii[3] = cornerTopRightRadius;
        //右下
        outerRadii[4] = outerRadii[5] = cornerBottomRightRadius;
        //左下
        outerRadii[6] = outerRadii[7] = cornerBottomLeftRadius;

        //左上
        strokeRadii[0] = strokeRadii[1] = cornerTopLeftRadius - borderWidth / 2f;
        //右上
        strokeRadii[2] = strokeRadii[3] = cornerTopRightRadius - borderWidth / 2f;
        //右下
        strokeRadii[4] = strokeRadii[5] = cornerBottomRightRadius - borderWidth / 2f;
        //左下
        strokeRadii[6] = strokeRadii[7] = cornerBottomLeftRadius - borderWidth / 2f;
    }

    /**
     * In circle mode the content is a centred square whose side is the shorter dimension. A
     * 200×100 view gives radius 50 and rect [50, 0, 150, 100]. With fillContent the content
     * rectangle becomes borderRect itself, so updateBorderRect must run first.
     */
    public final void updateContentRect() {
        if (isCircle) {
            // 取长和宽中较小的值
            circleRadius = Math.min(viewWidth, viewHeight) / 2f;
            contentRect.set(
                    viewWidth / 2f - circleRadius,
                    viewHeight / 2f - circleRadius,
                    viewWidth / 2f + circleRadius,
                    viewHeight / 2f + circleRadius);
        } else if (fillContent) {
            contentRect = borderRect;
        } else {
            contentRect.set(0, 0, viewWidth, viewHeight);
        }
    }

    /**
     * Circle mode leaves this rectangle untouched, because circle borders are placed from
     * circleRadius instead.
     */
    public final void updateBorderRect() {
        // 画笔居中描边，所以边框区域向内缩进半个边框宽度
        if (!isCircle) {
            borderRect.set(borderWidth / 2f, borderWidth / 2f, viewWidth - borderWidth / 2f, viewHeight - borderWidth / 2f);
        }
    }

    /**
     * Passing true zeroes the uniform radius so the per-corner values take effect in updateRadii.
     * The content rectangle is not recomputed here.
     */
    public final void updateLayout(boolean clearOutterRadius) {
        if (clearOutterRadius) {
            cornerRadius = 0;
        }
        updateRadii();
        updateBorderRect();
        invalidate();
    }

    /**
     * The offscreen layer is bounded by contentRect, so both the image and the mask are confined
     * to it until restore.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 新建离屏图层
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        // 缩放Canvas到（宽/高 - 自定义边框 * 2 - 内边框 * 2）实现内边框
        if (!fillContent) {
            //如果只填充内容那么设置的border就不要进行空出处理，所以就不需要减去2倍的border了
            canvas.scale((viewWidth - borderWidth * 2 - innerBorderWidth * 2) * 1F / viewWidth,
                    (viewHeight - borderWidth * 2 - innerBorderWidth * 2) * 1F / viewHeight,
                    viewWidth / 2f,
                    viewHeight / 2f);
        }
        // The drawable goes through the scaled canvas. In a view 100 wide with border 4 and inner
        // border 2, the image spans 88/100 of the width around the centre, leaving a ring for the
        // borders.
        super.onDraw(canvas);
        //重置状态
        paint.reset();
        // Both objects are reset because drawBorders reused them as a stroke paint and stroke path
        // during the previous frame.
        path.reset();

        if (isCircle) {
            //裁剪圆形取内切圆
            path.addCircle(viewWidth / 2f, viewHeight / 2f, circleRadius, Path.Direction.CCW);

        } else {
            // The clip uses the stroke radii, which match the inner edge of the border's curve.
            path.addRoundRect(contentRect, strokeRadii, Path.Direction.CCW);
        }
        // 以下代码显示一个圆，圆所占据的部分会显示target
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The shape is drawn with the Porter-Duff mode chosen in the constructor, so it cuts the
        // layer instead of painting on it.
        paint.setXfermode(xfermode);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // DST_IN: layer pixels survive only where this filled path covers them.
            canvas.drawPath(path, paint);
        } else {
            // maskPath = 内容区域 - 裁剪路径
            maskPath.addRect(contentRect, Path.Direction.CCW);
            // setXfermode为DST_OUT，用于将target与source中屏幕不重合的部分显示出来
            maskPath.op(path, Path.Op.DIFFERENCE);
            // DST_OUT: layer pixels under the content-minus-shape region are erased, leaving the
            // shape.
            canvas.drawPath(maskPath, paint);
        }

        // 重置Xfermode
        paint.setXfermode(null);
        // 蒙层颜色填充
        if (maskColor != 0) {
            // The mask is drawn after the transfer mode is cleared, so it paints normally over the
            // clipped shape inside the layer.
            paint.setColor(maskColor);
            canvas.drawPath(path, paint);
        }
        // 恢复到最近一次saveLayer 操作
        canvas.restore();
        // 边框绘制
        drawBorders(canvas);
    }

    // ==============================> 边框绘制 <================================
    public final void drawBorders(Canvas canvas) {
        // A circle's outer border is centred half its width inside circleRadius, and the inner
        // border sits just inside it. With radius 50, border 4 and inner border 2, the strokes are
        // centred at 48 and 45. Rounded rectangles draw only the outer border, since their inner
        // width is forced to 0.
        if (isCircle) {
            if (borderWidth > 0) {
                drawCircleBorder(canvas, borderWidth, borderColor, circleRadius - borderWidth / 2f);
            }
            if (innerBorderWidth > 0) {
                drawCircleBorder(canvas, innerBorderWidth, innerBorderColor,
                        circleRadius - borderWidth - innerBorderWidth / 2f);
            }
        } else {
            if (borderWidth > 0) {
                drawRoundBorder(canvas, borderWidth, borderColor, borderRect, outerRadii);
            }
        }
    }

    /**
     * Takes a radius measured to the centre of the stroke, since STROKE style paints half the
     * width on each side of the path.
     */
    public final void drawCircleBorder(Canvas canvas, int strokeWidth, int color, float radius) {
        setupPaint(strokeWidth, color);
        //内切圆
        path.addCircle(viewWidth / 2f, viewHeight / 2f, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    public final void drawRoundBorder(Canvas canvas, int strokeWidth, int color, RectF rect, float[] radii) {
        setupPaint(strokeWidth, color);
        path.addRoundRect(rect, radii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * Resets the path so each border starts from an empty shape. Anti-aliasing set in onDraw
     * carries over because the paint itself is not reset here.
     */
    public final void setupPaint(int strokeWidth, int color) {
        path.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Inner borders apply only to circles. Forcing 0 elsewhere also stops onDraw from shrinking
     * the image for an inner border that is never drawn.
     */
    public final void clearInnerBorder() {
        if (!isCircle) {
            innerBorderWidth = 0;
        }
    }

    /**
     * The border rectangle is updated before the content rectangle because, with fillContent, the
     * content rectangle is taken from it.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateBorderRect();
        updateContentRect();
    }

    /**
     * Takes a colour value directly and only needs a redraw, since geometry is unaffected.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Takes dp. The stroke radii and border rectangle depend on the width, so both are recomputed.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = dpToPx(mContext, borderWidth);
        updateLayout(false);
    }

    /**
     * Each per-corner setter zeroes the uniform radius, because a positive value would hide the
     * per-corner values.
     */
    public void setCornerBottomLeftRadius(int radius) {
        cornerBottomLeftRadius = dpToPx(mContext, radius);
        updateLayout(true);
    }

    public void setCornerBottomRightRadius(int radius) {
        cornerBottomRightRadius = dpToPx(mContext, radius);
        updateLayout(true);
    }

    /**
     * Takes dp and keeps the per-corner values, which apply again once this is set back to 0.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dpToPx(mContext, cornerRadius);
        updateLayout(false);
    }

    public void setCornerTopLeftRadius(int radius) {
        cornerTopLeftRadius = dpToPx(mContext, radius);
        updateLayout(true);
    }

    public void setCornerTopRightRadius(int radius) {
        cornerTopRightRadius = dpToPx(mContext, radius);
        updateLayout(true);
    }

    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    /**
     * Takes dp. For non-circle shapes the value is reset to 0 straight away.
     */
    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = dpToPx(mContext, innerBorderWidth);
        clearInnerBorder();
        invalidate();
    }

    /**
     * Passing 0 disables the mask fill.
     */
    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }
}
