/*
 * Empty type passed as null to select FirebaseTracker's one-argument constructor.
 */
package app.analytics;

public abstract class ConstructorMarker {
}
