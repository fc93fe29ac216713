/*
 * Empty abstract class with no members; it can only be subclassed, never instantiated directly.
 */
package app.base2;

public abstract class AbstractCommon {
}
