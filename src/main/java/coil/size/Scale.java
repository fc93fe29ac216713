package coil.size;

/**
 * How an image is fitted into a target size: FILL covers it, FIT stays inside it.
 */
public enum Scale {
    FILL,
    FIT
}
