package com.fennolio.novel.ui.booksdk.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Draws the simulation page turn over the laid-out pages. The drag point's x is the turning
 * edge: for "next" the adjacent page is revealed right of it, for "pre" the previous page
 * covers everything left of it; a shadow marks the edge. running means the turn is being
 * cancelled (the finger went back), so the offsets lead back to the start instead of through.
 */
public class PageFlipper extends BaseAnimationProvider {
    private static final int SHADOW_WIDTH = 30;
    private final Paint shadowPaint = new Paint();

    public PageFlipper(int width, int height) {
        super(width, height);
    }

    /**
     * Offset from the drag point to where the turn ends: past the left edge when a "next" turn
     * commits or a "pre" turn is cancelled, to the right edge otherwise.
     */
    public int[] getFlipOffset() {
        int dx;
        boolean toLeft = (direction == Direction.next) != running;
        if (toLeft) {
            dx = (int) (-point.x - SHADOW_WIDTH);
        } else {
            dx = (int) (width - point.x + SHADOW_WIDTH);
        }
        return new int[]{dx, 0};
    }

    public void reset() {
        direction = Direction.none;
        running = false;
        point.set(0, 0);
        touchX = 0;
        touchY = 0;
    }

    public void draw(Canvas canvas, View currentView, View adjacentView) {
        if (direction != Direction.next && direction != Direction.pre) {
            return;
        }
        float edge = Math.max(0, Math.min(width, point.x));
        if (direction == Direction.next) {
            // The current page is already drawn; reveal the next page right of the edge.
            if (adjacentView != null && edge < width) {
                int save = canvas.save();
                canvas.clipRect(edge, 0, width, height);
                adjacentView.draw(canvas);
                canvas.restoreToCount(save);
                drawShadow(canvas, edge);
            }
        } else {
            // The previous page slides in over the current one from the left.
            if (adjacentView != null && edge > 0) {
                int save = canvas.save();
                canvas.clipRect(0, 0, edge, height);
                canvas.translate(edge - width, 0);
                adjacentView.draw(canvas);
                canvas.restoreToCount(save);
                drawShadow(canvas, edge);
            }
        }
    }

    private void drawShadow(Canvas canvas, float edge) {
        if (edge <= 0 || edge >= width) {
            return;
        }
        shadowPaint.setShader(new LinearGradient(edge, 0, edge + SHADOW_WIDTH, 0,
                0x55000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawRect(edge, 0, edge + SHADOW_WIDTH, height, shadowPaint);
    }
}
