/*
 * Shared state for page-turn animations: view size, a drag point, the latest touch coordinates,
 * the turn direction and a running flag. The fields are public and mutable, so subclasses and
 * callers may change them directly as well as through the setters.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.graphics.PointF;

public abstract class BaseAnimationProvider {
    public int width;
    public int height;
    /**
     * 拖拽点
     */
    public PointF point = new PointF();


    /**
     * 触摸点
     */
    public float touchX;


    public float touchY;

    public Direction direction = Direction.none;
    public boolean running = false;

    public BaseAnimationProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTouchPoint(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }


    public boolean isRunning() {
        return running;
    }


    public Direction getDirection() {
        return direction;
    }

    /**
     * Writes into the existing PointF instead of replacing it, so any code holding the point
     * reference sees the new values.
     */
    public void setPoint(float a, float b) {
        this.point.x = a;
        this.point.y = b;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * none, next and pre are marked horizontal; up and down are not. allDirections builds a new
     * array on each call, in declaration order.
     */
    public enum Direction {
        none(true), next(true), pre(true), up(false), down(false);

        public final boolean IsHorizontal;

        Direction(boolean r) {
            IsHorizontal = r;
        }

        public static Direction[] allDirections() {
            return new Direction[]{none, next, pre, up, down};
        }
    }
}
