package coil.decode;

import coil.size.Scale;

/**
 * Decoding helpers.
 */
public final class DecodeUtils {

    private DecodeUtils() {
    }

    /**
     * The multiplier that scales a source of srcWidth x srcHeight to the destination: the larger
     * of the two side ratios for FILL, the smaller for FIT.
     */
    public static double computeSizeMultiplier(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale scale) {
        double widthPercent = dstWidth / (double) srcWidth;
        double heightPercent = dstHeight / (double) srcHeight;
        return scale == Scale.FILL ? Math.max(widthPercent, heightPercent)
                : Math.min(widthPercent, heightPercent);
    }
}
