/*
 * Empty abstract class; only a concrete subclass can be instantiated.
 */
package renneLix;

public abstract class BackPressEvent {}
