/*
 * Supplies an anti-aliased fill Paint for spinner drawables, starting as opaque grey, and routes
 * Drawable's alpha, color filter and color settings into that single paint.
 */
package spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SpinnerBaseDrawable extends Drawable {

    public Paint paint;

    public SpinnerBaseDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, so the drawable is never assumed to cover its bounds
        // opaquely.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

}
