package coil.size;

/**
 * Size helpers.
 */
public final class Lu3007L_2 {

    private Lu3007L_2() {
    }

    /** True when the size is the original size (both sides undefined). */
    public static boolean L00Lcc1(u30070ou3007II6o_2 size) {
        return u30070ou3007II6o_2.ORIGINAL.equals(size);
    }
}
