/*
 * Scales an image size so it fits inside a bounding box while keeping its aspect ratio.
 */
package imageutil;

public abstract class ImageSizeUtil {
    /**
     * Arguments are width, height, maximum width and maximum height; the result is {width,
     * height}. For example, 400x200 into 300x300 takes the wide branch and gives 300 by
     * 300/(400/200) = 150.
     */
    public static int[] computeFitSize(int i, int i2, int i3, int i4) {
        int[] iArr = new int[2];
        if (i <= i3 && i2 <= i4) {
            iArr[0] = i;
            iArr[1] = i2;
        } else if (i2 >= i4 && i <= i3) {
            iArr[0] = (int) ((float) i / i2 * i4);
            iArr[1] = i4;
        } else if (i >= i3 && i2 <= i4) {
            iArr[0] = i3;
            iArr[1] = (int) (i3 / ((float) i / i2));
        } else if (i >= i3 && i2 >= i4) {
            // Compares the two aspect ratios by cross-multiplying in long, so the products cannot
            // overflow int.
            if ((long) i * i4 < (long) i3 * i2) {
                iArr[0] = (int) ((float) i / i2 * i4);
                iArr[1] = i4;
            } else {
                iArr[0] = i3;
                iArr[1] = (int) (i3 / ((float) i / i2));
            }
        }
        return iArr;
    }
}
