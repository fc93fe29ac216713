/*
 * Draws a twelve-spoke activity spinner that turns in 30-degree jumps. A ValueAnimator counts
 * upward, and each update snaps its value down to a multiple of 30, stores it as the rotation
 * angle and invalidates the drawable. draw rebuilds the spoke shape only when the bounds size
 * changes, then stamps it twelve times with rising alpha. start attaches the update listener and
 * stop removes it, so angle changes only flow while the animator runs.
 */
package spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class SpinnerDrawable extends SpinnerBaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public SpinnerDrawable() {
        // The animator runs linearly from 30 to 3600 over 10000 ms, which is ten full turns: one
        // revolution per second, made of twelve 30-degree steps.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    public int lastWidth = 0, lastHeight = 0;

    public ValueAnimator animator;

    public int angle = 0;

    public Path path = new Path();
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int w = bounds.width();
        int h = bounds.height();
        // s is the spoke half-thickness: width/22, but at least 1. For width 88, s = 4, giving a
        // bar from x 68 to 84 capped by radius-4 circles, so the spoke spans x 64 to 88 at
        // mid-height.
        float s = Math.max(1, w / 22f);
        // The path is cached and rebuilt only when the size changes.
        if (lastWidth != w || lastHeight != h) {
            path.reset();
            path.addCircle(w - s, h / 2f, s, Path.Direction.CW);
            path.addRect(w - s * 5, h / 2f - s, w - s, h / 2f + s, Path.Direction.CW);
            path.addCircle(w - s * 5, h / 2f, s, Path.Direction.CW);
            lastWidth = w;
            lastHeight = h;
        }
        canvas.save();
        // Each spoke adds another 30 degrees on top of the base angle, and save/restore undoes all
        // thirteen rotations.
        canvas.rotate(angle, w / 2f, h / 2f);
        for (int i = 0; i < 12; ++i) {
            // Alpha rises as 85, 102, ... up to 255 from i = 10 onward, capped by min. This
            // overrides any alpha given through setAlpha.
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(30, w / 2f, h / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int a = (int) animation.getAnimatedValue();
        // Integer division snaps the value to 30-degree steps; for example, 95 becomes 3 and then
        // 90.
        a /= 30;
        angle = a * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The running check stops the listener from being added twice. Because stop removes
            // all listeners, a stopped drawable gets no further updates.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
