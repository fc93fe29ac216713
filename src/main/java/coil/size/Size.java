package coil.size;

/**
 * A requested image size: width and height dimensions.
 */
public final class Size {

    /** Both sides undefined: keep the image's original size. */
    public static final Size ORIGINAL =
            new Size(Dimension.Undefined.INSTANCE, Dimension.Undefined.INSTANCE);

    private final Dimension width;
    private final Dimension height;

    public Size(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }

    public Size(int width, int height) {
        this(new Dimension.Pixels(width), new Dimension.Pixels(height));
    }

    /** First component: the width. */
    public final Dimension component1() {
        return width;
    }

    /** Second component: the height. */
    public final Dimension component2() {
        return height;
    }

    /** The width. */
    public final Dimension getWidth() {
        return width;
    }

    /** The height. */
    public final Dimension getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Size)) {
            return false;
        }
        Size o = (Size) other;
        return width.equals(o.width) && height.equals(o.height);
    }

    @Override
    public int hashCode() {
        return 31 * width.hashCode() + height.hashCode();
    }

    @Override
    public String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
