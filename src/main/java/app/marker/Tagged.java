/*
 * Empty interface with no members; implementers gain no methods from it.
 */
package app.marker;

public interface Tagged {
}
