package coil.size;

/**
 * One side of a requested size: a pixel count or undefined.
 */
public abstract class o610L_2 {

    private o610L_2() {
    }

    /** A side of a fixed number of pixels. */
    public static final class L00Lcc1_2 extends o610L_2 {
        public final int L00Lcc1;

        public L00Lcc1_2(int px) {
            if (px <= 0) {
                throw new IllegalArgumentException("px must be > 0.");
            }
            this.L00Lcc1 = px;
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof L00Lcc1_2 && ((L00Lcc1_2) other).L00Lcc1 == L00Lcc1);
        }

        @Override
        public int hashCode() {
            return L00Lcc1;
        }

        @Override
        public String toString() {
            return String.valueOf(L00Lcc1);
        }
    }

    /** A side with no given size; the source's own size is used. */
    public static final class Undefined extends o610L_2 {
        public static final Undefined INSTANCE = new Undefined();

        private Undefined() {
        }

        @Override
        public String toString() {
            return "Dimension.Undefined";
        }
    }
}
