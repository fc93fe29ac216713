package app.empty;

// Empty class.
public abstract class PlaceholderFive {
    // No implementation in this class.
}
