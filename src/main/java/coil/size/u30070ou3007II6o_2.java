package coil.size;

/**
 * A requested image size: width and height dimensions.
 */
public final class u30070ou3007II6o_2 {

    /** Both sides undefined: keep the image's original size. */
    public static final u30070ou3007II6o_2 ORIGINAL =
            new u30070ou3007II6o_2(o610L_2.Undefined.INSTANCE, o610L_2.Undefined.INSTANCE);

    private final o610L_2 width;
    private final o610L_2 height;

    public u30070ou3007II6o_2(o610L_2 width, o610L_2 height) {
        this.width = width;
        this.height = height;
    }

    public u30070ou3007II6o_2(int width, int height) {
        this(new o610L_2.L00Lcc1_2(width), new o610L_2.L00Lcc1_2(height));
    }

    /** First component: the width. */
    public final o610L_2 L00Lcc1() {
        return width;
    }

    /** Second component: the height. */
    public final o610L_2 L〇L() {
        return height;
    }

    /** The width. */
    public final o610L_2 〇0L1I〇6Il() {
        return width;
    }

    /** The height. */
    public final o610L_2 o610L() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof u30070ou3007II6o_2)) {
            return false;
        }
        u30070ou3007II6o_2 o = (u30070ou3007II6o_2) other;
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
