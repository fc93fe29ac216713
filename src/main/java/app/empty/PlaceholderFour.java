package app.empty;

// Empty class.
public abstract class PlaceholderFour {
    // No implementation in this class.
}
