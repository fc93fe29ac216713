package app.empty;

// Empty class.
public abstract class PlaceholderThree {
    // No implementation in this class.
}
