/*
 * Empty type passed as null to select FacebookTracker's one-argument constructor.
 */
package app.analytics;

public abstract class ConstructorTag {
}
