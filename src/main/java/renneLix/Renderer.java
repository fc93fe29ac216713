/*
 * Empty abstract class with no members for subclasses to inherit.
 */
package renneLix;

public abstract class Renderer {}
