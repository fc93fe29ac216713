/*
 * Returns a copy of a bitmap scaled to fill a target size, centered, and clipped to a rectangle
 * with four separately rounded corners. computeSize chooses the output dimensions. transform then
 * paints a rounded-rect path with a BitmapShader whose matrix scales and centers the input,
 * leaving everything outside the corners transparent. The four radii are fixed at construction and
 * drive the cache key, equals and hashCode, so instances with equal radii are interchangeable for
 * caching.
 */
package imagetransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import coil.decode.DecodeUtils;
import coil.size.Scale;
import coil.size.Dimension;
import coil.size.Size;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.coroutines.Continuation;
import kotlin.math.MathKt;

public final class RoundedCornersTransformation implements Transformation {

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;
    private final String key;

    public RoundedCornersTransformation(float topLeft, float topRight, float bottomRight, float bottomLeft){
        this.topLeft = topLeft;
        this.topRight =  topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;


        // Zero is allowed and gives a square corner; a negative radius on any corner throws.
        boolean positiveRadii = topLeft >= 0 && topRight >= 0 && bottomLeft >= 0
                && bottomRight >= 0;

        if (!positiveRadii){
            throw new IllegalArgumentException("All radii must be >= 0.".toString());
        }

        // Joins the class name and the radii in topLeft, topRight, bottomRight, bottomLeft order.
        // For example, radius 8 everywhere gives
        // "imagetransform.RoundedCornersTransformation-8.0,8.0,8.0,8.0".
        key = RoundedCornersTransformation.class.getName() + '-' +topLeft
                + ',' +topRight
                + ',' +bottomRight
                + ',' +bottomLeft;
    }

    /**
     * Uses one radius for all four corners, still subject to the non-negative check.
     */
    public RoundedCornersTransformation(float allCornerSize) {
        this(allCornerSize, allCornerSize, allCornerSize, allCornerSize);
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation $completion) {
        // Create a matching bitmap with rounded corner clip.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Pair<Integer, Integer> pair = computeSize(input, size);
        int width = pair.component1();
        int height = pair.component2();
        Bitmap output = Bitmap.createBitmap(width, height, coil.util.Bitmaps.safeConfig(input));
        Canvas canvas = new Canvas(output);

        // Clear to a transparent background.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Scale the bitmap if necessary.
        Matrix matrix = new Matrix();
        // Scale.FILL takes the larger of the width and height ratios so the image covers the
        // output. For example, a 100x50 input into 80x80 gives scale max(0.8, 1.6) = 1.6, a 160x80
        // image.
        float scale = (float) DecodeUtils.computeSizeMultiplier(
                input.getWidth(),
                input.getHeight(),
                width,
                height,
                Scale.FILL);
        // Continuing the example, dx = (80 - 160) / 2 = -40 and dy = 0, so the overflow is cropped
        // equally from left and right.
        float dx = (width - (input.getWidth() * scale)) / 2;
        float dy = (height - (input.getHeight() * scale)) / 2;

        // Center the scaled bitmap.
        matrix.setTranslate(dx , dy);
        // preScale after setTranslate applies the scale first and the shift second, so dx and dy
        // are in output pixels.
        matrix.preScale(scale, scale);

        // CLAMP stretches edge pixels over any area the scaled image leaves uncovered.
        BitmapShader shader = new BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // addRoundRect reads an x and y radius per corner, clockwise from top-left, so each radius
        // is written twice to give circular corners.
        float[] radii = new float[8];
        radii[0] = topLeft;
        radii[1] = topLeft;
        radii[2] = topRight;
        radii[3] = topRight;
        radii[4] = bottomRight;
        radii[5] = bottomRight;
        radii[6] = bottomLeft;
        radii[7] = bottomLeft;

        // Draw the bitmap with rounded corners onto the canvas.
        RectF rect = new RectF(0f, 0f, (float) canvas.getWidth(), (float) canvas.getHeight());
        // 创建一个路径，传入参数绘制为一个封闭的圆角矩形
        Path path = new Path();
        path.addRoundRect(rect,radii,Path.Direction.CW);
        // Only pixels inside the path are painted, so the corners outside it stay transparent from
        // the earlier clear.
        canvas.drawPath(path,paint);

        return output;
    }

    @Override
    public String cacheKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }else if (obj instanceof RoundedCornersTransformation &&
                topLeft == ((RoundedCornersTransformation)obj).topLeft &&
                topRight == ((RoundedCornersTransformation)obj).topRight &&
                bottomRight == ((RoundedCornersTransformation)obj).bottomRight &&
                bottomLeft == ((RoundedCornersTransformation)obj).bottomLeft) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode(){
        // Mixes the four radii in the same order equals compares them, so equal instances hash
        // alike.
        int result = Float.floatToIntBits(topLeft);
        result = 31 * result + Float.floatToIntBits(topRight);
        result = 31 * result + Float.floatToIntBits(bottomRight);
        result = 31 * result + Float.floatToIntBits(bottomLeft);
        return result;
    }



    public final Pair<Integer, Integer> computeSize(Bitmap input, Size size) {
        if (coil.size.Sizes.isOriginal(size)) {
            return TuplesKt.to(input.getWidth(), input.getHeight());
        } else {
            Dimension widthDimension = size.component1();
            Dimension heightDimension = size.component2();
            // Use the output's size, if it exists.
            if ((widthDimension instanceof Dimension.Pixels)
                    && (heightDimension instanceof Dimension.Pixels)) {
                return TuplesKt.to(
                        ((Dimension.Pixels) widthDimension).px,
                        ((Dimension.Pixels) heightDimension).px);
            } else {
                // The output does not have a size, find one ourselves.
                int maxWidth = input.getWidth();
                int maxHeight = input.getHeight();

                Dimension width = size.getWidth();
                int targetWidth;
                if (width instanceof Dimension.Pixels) {
                    targetWidth = ((Dimension.Pixels) width).px;
                } else {
                    // When getWidth() is not a Dimension.Pixels, the target width falls back to
                    // Integer.MIN_VALUE.
                    targetWidth = Integer.MIN_VALUE;
                }

                Dimension height = size.getHeight();
                // Same fallback for the height, which comes from getHeight().
                int targetHeight = Integer.MIN_VALUE;
                if (height instanceof Dimension.Pixels) {
                    targetHeight = ((Dimension.Pixels) height).px;
                }

                // An unknown side carries Integer.MIN_VALUE, which makes its ratio negative, so
                // FILL picks the known side. For example, a 100x50 input with a 200 px target
                // width and undefined height gives scale 2.0 and a 200x100 output.
                double scale = DecodeUtils.computeSizeMultiplier(
                        maxWidth,
                        maxHeight,
                        targetWidth,
                        targetHeight,
                        Scale.FILL
                );


                // roundToInt rounds half up, so 50 * 1.25 = 62.5 becomes 63.
                int outWidth = MathKt.roundToInt(input.getWidth() * scale);
                int dstHeight = MathKt.roundToInt(input.getHeight() * scale);
                return TuplesKt.to(outWidth, dstHeight);
            }
        }
    }


}
