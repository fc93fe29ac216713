package coil.decode;

import coil.size.Scale;

/**
 * Decoding helpers.
 */
public final class coLc_2 {

    private coLc_2() {
    }

    /**
     * The multiplier that scales a source of srcWidth x srcHeight to the destination: the larger
     * of the two side ratios for FILL, the smaller for FIT.
     */
    public static double o610L(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        double widthPercent = dstWidth / (double) srcWidth;
        double heightPercent = dstHeight / (double) srcHeight;
        return scale == Scale.FILL ? Math.max(widthPercent, heightPercent)
                : Math.min(widthPercent, heightPercent);
    }
}
