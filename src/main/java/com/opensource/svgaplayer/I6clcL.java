/*
 * Holds a static boolean and int with static accessors. The int has no setter, so only direct
 * field writes change it.
 */
package com.opensource.svgaplayer;

public abstract class I6clcL {

    public static boolean L〇L;
    public static int L00Lcc1;

    public static final boolean L〇L() {
        return L〇L;
    }

    public static final void o610L(boolean value) {
        L〇L = value;
    }

    public static final int L00Lcc1() {
        return L00Lcc1;
    }

}
