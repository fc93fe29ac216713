/*
 * Rectangle whose position and size are set once in the constructor; only y, width and height have
 * getters.
 */
package renneLix;

public class Bounds {
    private int x, y, width, height;

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }
}
