package app.empty;

// Empty class.
public abstract class PlaceholderSix {
    // No content in this class.
}
