/*
 * An empty interface that declares no methods.
 */
package okhttp3;

public interface u30070_2 {
}
