/*
 * Empty class whose simple name becomes the class part of CallerLocator's result.
 */
package app.logtrace;

public abstract class ClassMarker {
}
