/*
 * Empty type accepted by the swipe helper's setAdapterHolder.
 */
package app.swipe;

public interface AdapterHolder {
}
