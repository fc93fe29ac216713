// Stand-in for the Luban image compression library (top.zibin.luban), not served here.
package top.zibin.luban;

/** Decides whether the image at a path should be compressed at all. */
public interface CompressionPredicate {
    boolean apply(String path);
}
