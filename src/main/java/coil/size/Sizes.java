package coil.size;

/**
 * Size helpers.
 */
public final class Sizes {

    private Sizes() {
    }

    /** True when the size is the original size (both sides undefined). */
    public static boolean isOriginal(Size size) {
        return Size.ORIGINAL.equals(size);
    }
}
