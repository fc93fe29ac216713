/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.download;

public interface Marker2 {
}
