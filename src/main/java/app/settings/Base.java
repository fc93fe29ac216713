/*
 * Empty abstract base class with no members to inherit.
 */
package app.settings;

public abstract class Base {
}
